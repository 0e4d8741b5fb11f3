/*
 * Holds one search result read from JSON: avatar, name, kd_rate and win as Strings, each bound to
 * its key and exposed through getters and setters.
 */
package game.gametang.fortnite.beans;

import com.google.gson.annotations.SerializedName;

public class SearchBean {

	@SerializedName("avatar")
	private String avatar;
	@SerializedName("name")
	private String name;
	@SerializedName("kd_rate")
	private String kdRate;
	@SerializedName("win")
	private String win;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setKdRate(String kdRate) {
		this.kdRate = kdRate;
	}

	public String getKdRate() {
		return kdRate;
	}

	public void setWin(String win) {
		this.win = win;
	}

	public String getWin() {
		return win;
	}

	@Override
	public String toString() {
		// avatar is left out of this string, so logged search results never show it even when it
		// was received.
		return
				"SearchBean{" +
						"name = '" + name + '\'' +
						",kd_rate = '" + kdRate + '\'' +
						",win = '" + win + '\'' +
						"}";
	}
}

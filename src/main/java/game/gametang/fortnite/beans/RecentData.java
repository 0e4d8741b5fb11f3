/*
 * Carries one entry of recent activity from JSON: a date and four statistics (kd_rate, kill,
 * matches, win), all kept as Strings exactly as received, so callers parse or format them
 * themselves and must expect null for a missing key.
 */
package game.gametang.fortnite.beans;

import com.google.gson.annotations.SerializedName;

public class RecentData {

	@SerializedName("date")
	private String date;
	@SerializedName("kd_rate")
	private String kdRate;
	@SerializedName("kill")
	private String kill;
	@SerializedName("matches")
	private String matches;
	@SerializedName("win")
	private String win;

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	public void setKdRate(String kdRate) {
		this.kdRate = kdRate;
	}

	public String getKdRate() {
		return kdRate;
	}

	public void setKill(String kill) {
		this.kill = kill;
	}

	public String getKill() {
		return kill;
	}

	public void setMatches(String matches) {
		this.matches = matches;
	}

	public String getMatches() {
		return matches;
	}

	public void setWin(String win) {
		this.win = win;
	}

	public String getWin() {
		return win;
	}

	@Override
	public String toString() {
		// Prints every field under its JSON key name, in declaration order.
		return
				"RecentData{" +
						"date = '" + date + '\'' +
						",kd_rate = '" + kdRate + '\'' +
						",kill = '" + kill + '\'' +
						",matches = '" + matches + '\'' +
						",win = '" + win + '\'' +
						"}";
	}
}

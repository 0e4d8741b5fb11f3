/*
 * Holds the two lists read from a JSON object under the keys "season" and "platform", exposed
 * through plain getters and setters; either list stays null when its key is absent.
 */
package game.gametang.fortnite.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConditionBean {

	@SerializedName("season")
	private List<SeasonItem> season;

	@SerializedName("platform")
	private List<PlatformItem> platform;

	public void setSeason(List<SeasonItem> season) {
		this.season = season;
	}

	public List<SeasonItem> getSeason() {
		return season;
	}

	public void setPlatform(List<PlatformItem> platform) {
		this.platform = platform;
	}

	public List<PlatformItem> getPlatform() {
		return platform;
	}

	@Override
	public String toString() {
		return "ConditionBean{" +
				"season = '" + season + '\'' + 
				",platform = '" + platform + '\'' + 
				"}";
	}
}

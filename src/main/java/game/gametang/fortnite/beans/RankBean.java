/*
 * Holds one ranking entry read from JSON: a name plus twelve numeric statistics stored as
 * primitive floats, each bound to its key by @SerializedName. initFloats gathers those twelve
 * values into the public floats list in a fixed order, so code that indexes the statistics must
 * call it first. A key missing from the JSON leaves its float at 0.0 rather than null.
 */
package game.gametang.fortnite.beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RankBean {

	@SerializedName("most_win")
	private float mostWin;
	@SerializedName("kill_avg")
	private float kilAvg;
	@SerializedName("kd_rate")
	private float kdRate;
	@SerializedName("most_kill")
	private float mostKill;
	@SerializedName("kill")
	private float kill;
	@SerializedName("matches")
	private float matches;
	@SerializedName("top25_12_6")
	private float top25126;
	@SerializedName("score")
	private float score;
	@SerializedName("top10_5_3")
	private float top1053;
	@SerializedName("name")
	private String name;
	@SerializedName("win_rate")
	private float winRate;
	@SerializedName("win")
	private float win;
	@SerializedName("heighest_kill")
	private float heighestKill;
	/**
	 * Starts null and is filled only by initFloats; it holds boxed copies of the statistics, not
	 * live views of the fields.
	 */
	public List<Float> floats;

	public void setMostWin(float mostWin) {
		this.mostWin = mostWin;
	}

	public float getMostWin() {
		return mostWin;
	}

	public void setKilAvg(float kilAvg) {
		this.kilAvg = kilAvg;
	}

	public float getKilAvg() {
		return kilAvg;
	}

	public void setKdRate(float kdRate) {
		this.kdRate = kdRate;
	}

	public float getKdRate() {
		return kdRate;
	}

	public void setMostKill(float mostKill) {
		this.mostKill = mostKill;
	}

	public float getMostKill() {
		return mostKill;
	}

	public void setKill(float kill) {
		this.kill = kill;
	}

	public float getKill() {
		return kill;
	}

	public void setMatches(float matches) {
		this.matches = matches;
	}

	public float getMatches() {
		return matches;
	}

	public void setTop25126(float top25126) {
		this.top25126 = top25126;
	}

	public float getTop25126() {
		return top25126;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public float getScore() {
		return score;
	}

	public void setTop1053(float top1053) {
		this.top1053 = top1053;
	}

	public float getTop1053() {
		return top1053;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setWinRate(float winRate) {
		this.winRate = winRate;
	}

	public float getWinRate() {
		return winRate;
	}

	public void setWin(float win) {
		this.win = win;
	}

	public float getWin() {
		return win;
	}

	public void setHeighestKill(float heighestKill) {
		this.heighestKill = heighestKill;
	}

	public float getHeighestKill() {
		return heighestKill;
	}

	/**
	 * Builds the list only while floats is null, so later calls keep the first snapshot: setWin(5)
	 * after initFloats leaves floats.get(0) unchanged. Indexes run 0 win, 1 kdRate, 2 winRate, 3
	 * kill, 4 matches, 5 score, 6 top1053, 7 top25126, 8 kilAvg, 9 heighestKill, 10 mostWin, 11
	 * mostKill, unlike declaration order; name is not included.
	 */
	public void initFloats() {
		if (floats == null) {
			floats = new ArrayList<Float>();
			floats.add(win);
			floats.add(kdRate);
			floats.add(winRate);
			floats.add(kill);
			floats.add(matches);
			floats.add(score);
			floats.add(top1053);
			floats.add(top25126);
			floats.add(kilAvg);
			floats.add(heighestKill);
			floats.add(mostWin);
			floats.add(mostKill);
		}
	}

	@Override
	public String toString() {
		// The average is labelled "kil_avg" here while the JSON key read is "kill_avg", so log
		// text and raw responses spell that value differently.
		return
				"RankBean{" +
						"most_win = '" + mostWin + '\'' +
						",kil_avg = '" + kilAvg + '\'' +
						",kd_rate = '" + kdRate + '\'' +
						",most_kill = '" + mostKill + '\'' +
						",kill = '" + kill + '\'' +
						",matches = '" + matches + '\'' +
						",top25_12_6 = '" + top25126 + '\'' +
						",score = '" + score + '\'' +
						",top10_5_3 = '" + top1053 + '\'' +
						",name = '" + name + '\'' +
						",win_rate = '" + winRate + '\'' +
						",win = '" + win + '\'' +
						",heighest_kill = '" + heighestKill + '\'' +
						"}";
	}
}

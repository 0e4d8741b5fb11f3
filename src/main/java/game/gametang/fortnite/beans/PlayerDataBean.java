/*
 * Maps one player's statistics from a JSON object onto eleven String fields, with @SerializedName
 * binding each field to its snake_case key, and offers a getter and setter per field plus a
 * toString for logging. Every numeric statistic arrives and stays as text, so any arithmetic or
 * comparison must parse it first, and a missing key leaves the field null rather than zero.
 */
package game.gametang.fortnite.beans;

import com.google.gson.annotations.SerializedName;

public class PlayerDataBean {

    /**
     * The JSON key keeps its digits and underscores while the Java name only drops the
     * underscores; renaming the field does not change which key is read, but editing the
     * annotation string does.
     */
    @SerializedName("top10_5_3")
    private String top1053;
    @SerializedName("kill_avg")
    private String killAvg;
    @SerializedName("name")
    private String name;
    /**
     * Like the other statistics, this holds whatever text the server sent; no rounding or
     * validation happens here.
     */
    @SerializedName("kd_rate")
    private String kdRate;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("top10_5_3_rate")
    private String top1053Rate;
    @SerializedName("win_rate")
    private String winRate;
    @SerializedName("matches")
    private String matches;
    @SerializedName("win")
    private String win;
    @SerializedName("top25_12_6")
    private String top25126;
    @SerializedName("top25_12_6_rate")
    private String top25126Rate;

    public void setTop1053(String top1053) {
        this.top1053 = top1053;
    }

    public String getTop1053() {
        return top1053;
    }

    public void setKillAvg(String killAvg) {
        this.killAvg = killAvg;
    }

    public String getKillAvg() {
        return killAvg;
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

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setTop1053Rate(String top1053Rate) {
        this.top1053Rate = top1053Rate;
    }

    public String getTop1053Rate() {
        return top1053Rate;
    }

    public void setWinRate(String winRate) {
        this.winRate = winRate;
    }

    public String getWinRate() {
        return winRate;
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

    public void setTop25126(String top25126) {
        this.top25126 = top25126;
    }

    public String getTop25126() {
        return top25126;
    }

    public void setTop25126Rate(String top25126Rate) {
        this.top25126Rate = top25126Rate;
    }

    public String getTop25126Rate() {
        return top25126Rate;
    }

    @Override
    public String toString() {
        // The labels reuse the JSON key names rather than the Java field names, so logged output
        // can be matched against the raw response; all eleven fields appear, avatar included.
        return
                "PlayerDataBean{" +
                        "top10_5_3 = '" + top1053 + '\'' +
                        ",kill_avg = '" + killAvg + '\'' +
                        ",name = '" + name + '\'' +
                        ",kd_rate = '" + kdRate + '\'' +
                        ",avatar = '" + avatar + '\'' +
                        ",top10_5_3_rate = '" + top1053Rate + '\'' +
                        ",win_rate = '" + winRate + '\'' +
                        ",matches = '" + matches + '\'' +
                        ",win = '" + win + '\'' +
                        ",top25_12_6 = '" + top25126 + '\'' +
                        ",top25_12_6_rate = '" + top25126Rate + '\'' +
                        "}";
    }
}

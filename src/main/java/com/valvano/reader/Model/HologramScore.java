/*
 * Gson model of a hologram check result, with each field bound to a snake_case JSON key. Gson runs
 * the no-argument constructor before filling fields, so keys missing from the JSON keep its zeros,
 * false flags and empty arrays.
 */
package com.valvano.reader.Model;

import com.google.gson.annotations.SerializedName;

import strings.StringTable;

public class HologramScore {

    @SerializedName("distance_score_normalised")
    public double distanceScoreNormal;

    @SerializedName("distance_score")
    public double distanceScore;

    @SerializedName("frames")
    public double[][] frames;

    @SerializedName("label_scores")
    public double[][] labelScores;

    @SerializedName("label_overall_pass")
    public boolean labelOverallPass;

    @SerializedName("label_overall_score")
    public int labelOverallScore;

    @SerializedName("label_overall_score_percentage")
    public double labelOverallPercent;

    @SerializedName("label_full_ic_number_pass")
    public boolean labelLongICPass;

    @SerializedName("label_name_pass")
    public boolean labelNamePass;

    @SerializedName("label_ghost_pass")
    public boolean labelGhostPass;

    @SerializedName("hologram_overall_status")
    public String hologramOverallStatus;

    @SerializedName("hologram_score")
    public double hologramScore;

    @SerializedName("message")
    public String hologramMessage;

    public HologramScore() {
        this.distanceScoreNormal = 0;
        this.hologramOverallStatus = StringTable.get(25476);
        this.distanceScore = 0;
        // Empty arrays rather than null, so a loop over frames or labelScores sees no rows when
        // the JSON has none.
        this.frames = new double[0][0];
        this.labelScores = new double[0][0];
        this.labelOverallPass = false;
        this.labelOverallScore = 0;
        this.labelOverallPercent = 0;
        this.labelLongICPass = false;
        this.labelNamePass = false;
        this.labelGhostPass = false;
        this.hologramScore = 0;
        // The message starts as the same table string as the overall status.
        this.hologramMessage = this.hologramOverallStatus;
    }
}

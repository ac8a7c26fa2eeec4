package com.valvano.reader.Model;

import ec.c_2;

import strings.StringTable;

public class HologramScore {

    @c_2("distance_score_normalised")
    public double distanceScoreNormal;

    @c_2("distance_score")
    public double distanceScore;

    @c_2("frames")
    public double[][] frames;

    @c_2("label_scores")
    public double[][] labelScores;

    @c_2("label_overall_pass")
    public boolean labelOverallPass;

    @c_2("label_overall_score")
    public int labelOverallScore;

    @c_2("label_overall_score_percentage")
    public double labelOverallPercent;

    @c_2("label_full_ic_number_pass")
    public boolean labelLongICPass;

    @c_2("label_name_pass")
    public boolean labelNamePass;

    @c_2("label_ghost_pass")
    public boolean labelGhostPass;

    @c_2("hologram_overall_status")
    public String hologramOverallStatus;

    @c_2("hologram_score")
    public double hologramScore;

    @c_2("message")
    public String hologramMessage;

    /**
     * Every field starts at zero, false or an empty array, so an unscored result has no nulls.
     * message starts equal to the status string.
     */
    public HologramScore() {
        this.distanceScoreNormal = 0;
        this.hologramOverallStatus = StringTable.get(25476);
        this.distanceScore = 0;
        // Zero-row arrays let callers read length or loop without a null check.
        this.frames = new double[0][0];
        this.labelScores = new double[0][0];
        this.labelOverallPass = false;
        this.labelOverallScore = 0;
        this.labelOverallPercent = 0;
        this.labelLongICPass = false;
        this.labelNamePass = false;
        this.labelGhostPass = false;
        this.hologramScore = 0;
        this.hologramMessage = this.hologramOverallStatus;
    }
}

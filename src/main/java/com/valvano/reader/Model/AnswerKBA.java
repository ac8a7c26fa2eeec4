/*
 * Gson model that pairs a question id with an answer under the keys id and answer; both start as
 * one table string, and setAnswer stores one of two table strings chosen by the boolean.
 */
package com.valvano.reader.Model;

import com.google.gson.annotations.SerializedName;

import strings.StringTable;

public class AnswerKBA {

    @SerializedName("id")
    private String QuestionID = StringTable.get(11178);

    @SerializedName("answer")
    private String answer = StringTable.get(11178);

    public String getAnswer() {
        return answer;
    }

    public String getQuestionID() {
        return QuestionID;
    }

    public void setAnswer(boolean ans) {
        this.answer = ans ? StringTable.get(11179) : StringTable.get(11180);
    }

    public void setQuestionID(String questionID) {
        this.QuestionID = questionID;
    }
}

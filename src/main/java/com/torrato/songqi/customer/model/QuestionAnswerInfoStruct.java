/*
 * Holds one question and answer pair, taking the question from the JSON title key and the answer
 * from content; null or empty input leaves both unchanged.
 */
package com.torrato.songqi.customer.model;

import java.io.Serializable;

import org.json.JSONObject;

public class QuestionAnswerInfoStruct implements Serializable {
    public String strQuestion;
    public String strAnswer;

    public QuestionAnswerInfoStruct() {

    }

    public QuestionAnswerInfoStruct(JSONObject json) {
        initWithJson(json);
    }

    public void initWithJson(JSONObject json) {
        if (json == null || json.length() == 0) return;
        this.strQuestion = json.optString("title");
        this.strAnswer = json.optString("content");
    }
}

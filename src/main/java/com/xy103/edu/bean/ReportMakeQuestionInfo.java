package com.xy103.edu.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Result of one submitted paper, built on the question screen and sent to the report screen in
 * the Intent.
 */
public class ReportMakeQuestionInfo implements Serializable {
    private String name;
    private String startTime;
    private int successCount;
    private int errorCount;
    /**
     * Copied, because the question screen clears and refills its own list on the next submit.
     */
    private ArrayList<CountQuestion> countQuestion;

    public ReportMakeQuestionInfo(String name, String startTime, int successCount, int errorCount, List<CountQuestion> countQuestion) {
        this.name = name;
        this.startTime = startTime;
        this.successCount = successCount;
        this.errorCount = errorCount;
        this.countQuestion = new ArrayList<>(countQuestion);
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public List<CountQuestion> getCountQuestion() {
        return countQuestion;
    }

    /**
     * One question of the report: its index in the paper and its state, 0 unanswered, 1 right,
     * 2 wrong.
     */
    public static class CountQuestion implements Serializable {
        private int index;
        private int type;

        public CountQuestion(int index, int type) {
            this.index = index;
            this.type = type;
        }

        public int getIndex() {
            return index;
        }

        public int getType() {
            return type;
        }
    }
}

/*
 * Plain holder for a product's review summary: the total and per-kind review counts as ints, plus
 * the average score as a double, all filled through setters. The follow-up count, the best count
 * and the score have setters but no getters here.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.model;

/**
 * Review counts of a product by kind (good, normal, bad, with pictures, follow-up, best) and its
 * average quality score.
 */
public class EveluateInfo {

    /**
     * Stored separately from the per-kind counts; nothing here checks that those counts add up to
     * it.
     */
    private int totalCount;
    /**
     * Each count is 0 until its setter is called, so an unfilled summary reads as having no
     * reviews.
     */
    private int goodCount;
    private int normalCount;
    private int badCount;
    private int orderShowCount;
    private int againReviewCount;
    private int bestCount;
    /**
     * Unlike the counts, the score is a double, so a fractional average keeps its decimals.
     */
    private double score;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public int getNormalCount() {
        return normalCount;
    }

    public void setNormalCount(int normalCount) {
        this.normalCount = normalCount;
    }

    public int getBadCount() {
        return badCount;
    }

    public void setBadCount(int badCount) {
        this.badCount = badCount;
    }

    public int getOrderShowCount() {
        return orderShowCount;
    }

    public void setOrderShowCount(int orderShowCount) {
        this.orderShowCount = orderShowCount;
    }

    public void setAgainReviewCount(int againReviewCount) {
        this.againReviewCount = againReviewCount;
    }

    public void setBestCount(int bestCount) {
        this.bestCount = bestCount;
    }

    public void setScore(double score) {
        this.score = score;
    }
}

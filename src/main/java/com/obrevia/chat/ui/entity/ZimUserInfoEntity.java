package com.obrevia.chat.ui.entity;

import java.util.Random;

/**
 * Profile details shown for an anchor, drawn once per anchor and stored.
 */
public class ZimUserInfoEntity {
    private static final String[] HOBBIES = {"旅行", "看电影", "听音乐", "健身", "美食", "摄影", "阅读", "逛街"};
    private static final String[] JOBS = {"教师", "护士", "设计师", "白领", "销售", "学生", "自由职业", "会计"};
    private int weight;
    private String hobby;
    private String job;

    public int getWeight() {
        return weight;
    }

    public String getHobby() {
        return hobby;
    }

    public String getJob() {
        return job;
    }

    /** Draws a weight (45-55 kg), a hobby and a job; returns this. */
    public ZimUserInfoEntity initData() {
        Random random = new Random();
        weight = 45 + random.nextInt(11);
        hobby = HOBBIES[random.nextInt(HOBBIES.length)];
        job = JOBS[random.nextInt(JOBS.length)];
        return this;
    }
}

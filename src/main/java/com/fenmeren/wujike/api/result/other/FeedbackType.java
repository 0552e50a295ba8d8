package com.fenmeren.wujike.api.result.other;

public class FeedbackType {
    private int id;
    private String name;

    public int getId() {
        return id;
    }
    
        public FeedbackType(int id, String name) {
            this.id = id;
            this.name = name;
        }
    
        public String getName() {
            return name;
        }
}

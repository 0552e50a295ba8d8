/*
 * Holds the rules for freezing and for delaying a card, each as a nested bean that Gson reads from
 * keys matching the field names freeze and delay. The two beans have identical fields,
 * days_per_time, max_times and cost_per_time, but they are separate classes, so a change to one is
 * not carried into the other.
 */
package com.fenmeren.wujike.api.result.dance;

public class DanceFreezeDelayInfo {

    private FreezeBean freeze;
    private DelayBean delay;

    public FreezeBean getFreeze() {
        return freeze;
    }

    public void setFreeze(FreezeBean freeze) {
        this.freeze = freeze;
    }

    public DelayBean getDelay() {
        return delay;
    }

    public void setDelay(DelayBean delay) {
        this.delay = delay;
    }

    public static class FreezeBean {

        private int days_per_time;
        private int max_times;
        /**
         * cost_per_time is a float, so an amount such as 0.1 is held only approximately and needs
         * rounding when formatted for display.
         */
        private float cost_per_time;

        public int getMax_times() {
            return max_times;
        }

        public void setMax_times(int max_times) {
            this.max_times = max_times;
        }

        public float getCost_per_time() {
            return cost_per_time;
        }

        public void setCost_per_time(float cost_per_time) {
            this.cost_per_time = cost_per_time;
        }

        public int getDays_per_time() {
            return days_per_time;
        }

        public void setDays_per_time(int days_per_time) {
            this.days_per_time = days_per_time;
        }
    }

    public static class DelayBean {

        private int days_per_time;
        private int max_times;
        /**
         * Mirrors FreezeBean field for field, and Gson maps each bean independently from its own
         * freeze or delay object.
         */
        private float cost_per_time;

        public int getMax_times() {
            return max_times;
        }

        public void setMax_times(int max_times) {
            this.max_times = max_times;
        }

        public float getCost_per_time() {
            return cost_per_time;
        }

        public void setCost_per_time(float cost_per_time) {
            this.cost_per_time = cost_per_time;
        }

        public int getDays_per_time() {
            return days_per_time;
        }

        public void setDays_per_time(int days_per_time) {
            this.days_per_time = days_per_time;
        }
    }
}

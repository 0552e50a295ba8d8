package com.fenmeren.wujike.api.result.user;

/**
 * 签到结果：status 1 成功，否则 resaon 为原因
 */
public class CheckInCourseBean {
    private int status;
    private String resaon;
    private CourseBean course;

    public int getStatus() {
        return status;
    }

    public String getResaon() {
        return resaon;
    }

    public CourseBean getCourse() {
        return course;
    }

    public static class CourseBean {
        private String name;
        private String room_name;
        private String teacher_name;
        private long start_time;
        private long end_time;

        public String getName() {
            return name;
        }

        public String getRoom_name() {
            return room_name;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public long getStart_time() {
            return start_time;
        }

        public long getEnd_time() {
            return end_time;
        }
    }
}

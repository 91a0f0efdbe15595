/*
 * Nests the group's id and name three levels down, under data and then group, beneath the response
 * code and message.
 */
package com.dralario.weilian.ui.match.entity;

/**
 * 群信息（只用到类型：放进 groupBean 的 extra）
 */
public class GroupImfoRes {
    private int code;
    private String message;
    /**
     * Both data and its group start null, so reaching the id or name takes a null check at each
     * level.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private GroupBean group;

        public GroupBean getGroup() {
            return group;
        }

        public void setGroup(GroupBean group) {
            this.group = group;
        }

        public static class GroupBean {
            /**
             * id is an int that reads 0 when never set, while name reads null.
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}

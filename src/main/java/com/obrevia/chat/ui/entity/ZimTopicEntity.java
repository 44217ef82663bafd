/*
 * Only the nested DataBean carries data: a long id, a name, an int count, a background picture
 * reference and a click flag. DataBean implements Serializable; the outer class has no members and
 * does not.
 */
package com.obrevia.chat.ui.entity;

import java.io.Serializable;

/**
 * Topics of /api/topic/getListByChannelClient.
 */
public class ZimTopicEntity {
    public static class DataBean implements Serializable {
        private long id;
        private String name;
        private int count;
        private String bgPic;
        /**
         * A local flag, false by default and independent of the other fields; it is serialized
         * along with them.
         */
        private boolean click;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getBgPic() {
            return bgPic;
        }

        public void setBgPic(String bgPic) {
            this.bgPic = bgPic;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }
}

/*
 * Response holder made of a code plus data. The data has an image URL prefix and a list of alarm
 * entries, each with an id, a type, integer start and end times, and an image URL suffix.
 */
package lanbeno.jinheapp.main.data;

import java.util.List;

public class DataCloudEntity {
    public int code;
    public DataEntity data;

    public class DataEntity {
        public String imgUrlPrefix;

        public List<ListEntity> list;

        public class ListEntity {
            public String alarmId;
            public long alarmType;
            public int endTime;
            public int startTime;
            public String imgUrlSuffix;
        }
    }

}

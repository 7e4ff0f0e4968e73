/*
 * Gson model for a province entry that holds its cities, each of which holds its districts. Only
 * getters are exposed, so the fields are filled by reflection from JSON keys that match their
 * names.
 */
package com.quatevex.tutuai.ui.widget.addaddresspick;

import java.util.List;

/**
 * assets/china_city_json.json 里的省，含市、区（id 为行政区划代码）
 */
public class AddressBean {

    private String id;
    private String name;
    private List<CityBean> cityList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public static class CityBean {
        private String id;
        private String name;
        /**
         * Holds districts, yet is named cityList like the province's list, so the JSON key at this
         * level must also be cityList.
         */
        private List<CountryBean> cityList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<CountryBean> getCityList() {
            return cityList;
        }

        /**
         * Leaf level, with only an id and a name.
         */
        public static class CountryBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}

// Part of the AMap search stand-in (com.amap.api.services.*, com.amap.api.maps.offlinemap): the small
// place table that the stand-in's searches compute their answers from, in place of AMap's servers.
// Rows: level, name, parent name, latitude, longitude, and for a POI its street address, for a city
// the size of its offline map in bytes. Coordinates are approximate.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public final class PlaceTable {
    public static final String COUNTRY = "country";
    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    public static final String DISTRICT = "district";
    public static final String POI = "poi";

    /** One row of the table. */
    public static final class Place {
        public final String level;
        public final String name;
        public final String parent;
        public final double latitude;
        public final double longitude;
        public final String extra;

        Place(String row) {
            String[] cells = row.split("\\|", -1);
            level = cells[0];
            name = cells[1];
            parent = cells[2];
            latitude = Double.parseDouble(cells[3]);
            longitude = Double.parseDouble(cells[4]);
            extra = cells[5];
        }

        public LatLonPoint point() {
            return new LatLonPoint(latitude, longitude);
        }
    }

    /**
     * Only these rows exist, so a name outside the three listed cities finds nothing, and any
     * point gets some listed district or POI as its nearest place, however far away, unlike AMap's
     * nationwide services.
     */
    private static final String[] ROWS = {
        "country|中国||39.904989|116.405285|",
        "province|内蒙古自治区|中国|40.817498|111.765617|",
        "province|北京市|中国|39.904989|116.405285|",
        "city|包头市|内蒙古自治区|40.658168|109.840405|6291456",
        "city|呼和浩特市|内蒙古自治区|40.842585|111.749181|5242880",
        "city|北京市|北京市|39.904989|116.405285|12582912",
        "district|昆都仑区|包头市|40.661345|109.822932|",
        "district|青山区|包头市|40.668558|109.880049|",
        "district|东河区|包头市|40.587056|110.026895|",
        "district|九原区|包头市|40.600581|109.968122|",
        "district|石拐区|包头市|40.672094|110.272565|",
        "district|新城区|呼和浩特市|40.858319|111.665544|",
        "district|回民区|呼和浩特市|40.808608|111.623692|",
        "district|玉泉区|呼和浩特市|40.752851|111.673881|",
        "district|赛罕区|呼和浩特市|40.792404|111.701355|",
        "district|东城区|北京市|39.917544|116.418757|",
        "district|西城区|北京市|39.915309|116.366794|",
        "district|朝阳区|北京市|39.921489|116.486409|",
        "poi|阿尔丁广场|昆都仑区|40.656421|109.840142|钢铁大街",
        "poi|阿尔丁广场停车场|昆都仑区|40.655802|109.841330|钢铁大街",
        "poi|包头站|昆都仑区|40.611630|109.830510|站前路",
        "poi|包头站停车场|昆都仑区|40.612310|109.831720|站前路",
        "poi|包头万达广场|青山区|40.647120|109.883410|钢铁大街",
        "poi|万达广场地下停车场|青山区|40.647550|109.882860|钢铁大街",
        "poi|包头博物馆|青山区|40.653870|109.876520|阿尔丁大街",
        "poi|赛汗塔拉公园|青山区|40.629010|109.878030|民族东路",
        "poi|包头东站|东河区|40.590320|110.023510|巴彦塔拉大街",
        "poi|包头东站停车场|东河区|40.591060|110.022880|巴彦塔拉大街",
        "poi|包头二里半机场|东河区|40.560010|109.997510|机场路",
        "poi|九原区政府|九原区|40.600180|109.968310|建华南路",
        "poi|呼和浩特站|新城区|40.856370|111.679010|车站西街",
        "poi|呼和浩特站停车场|新城区|40.855710|111.679880|车站西街",
        "poi|内蒙古博物院|新城区|40.842810|111.711310|新华东街",
        "poi|大召寺|玉泉区|40.800210|111.655010|大召前街",
        "poi|大召停车场|玉泉区|40.800980|111.656100|大召前街",
        "poi|天安门|东城区|39.908720|116.397500|长安街",
        "poi|北京站|东城区|39.902510|116.427010|毛家湾胡同",
        "poi|北京站停车场|东城区|39.903270|116.426130|毛家湾胡同",
    };

    private static List<Place> places;

    private PlaceTable() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            places = new ArrayList<Place>();
            for (String row : ROWS) {
                places.add(new Place(row));
            }
        }
        return places;
    }

    /** The first place of that name, at any level; a name without its suffix (包头 for 包头市) matches too. */
    public static Place byName(String name) {
        if (name == null || name.trim().length() == 0) {
            return null;
        }
        String wanted = name.trim();
        for (Place place : all()) {
            if (place.name.equals(wanted)) {
                return place;
            }
        }
        for (Place place : all()) {
            if (!POI.equals(place.level) && place.name.startsWith(wanted)) {
                return place;
            }
        }
        return null;
    }

    private static final List<String> LEVELS = java.util.Arrays.asList(COUNTRY, PROVINCE, CITY, DISTRICT, POI);

    /** The places one level below {@code parent}. */
    public static List<Place> children(Place parent) {
        List<Place> children = new ArrayList<Place>();
        for (Place place : all()) {
            if (place.parent.equals(parent.name) && LEVELS.indexOf(place.level) == LEVELS.indexOf(parent.level) + 1) {
                children.add(place);
            }
        }
        return children;
    }

    /** The nearest level above {@code place} among the places named as its parent. */
    public static Place parentOf(Place place) {
        Place parent = null;
        for (Place candidate : all()) {
            int rank = LEVELS.indexOf(candidate.level);
            if (candidate.name.equals(place.parent) && rank < LEVELS.indexOf(place.level)
                    && (parent == null || rank > LEVELS.indexOf(parent.level))) {
                parent = candidate;
            }
        }
        return parent;
    }

    /** The city that holds the place (the place itself for a city). */
    public static Place cityOf(Place place) {
        Place current = place;
        while (current != null && !CITY.equals(current.level)) {
            current = parentOf(current);
        }
        return current;
    }

    /** The place nearest to the point among districts and POIs. */
    public static Place nearest(double latitude, double longitude) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place place : all()) {
            if (!DISTRICT.equals(place.level) && !POI.equals(place.level)) {
                continue;
            }
            double distance = distanceMeters(latitude, longitude, place.latitude, place.longitude);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = place;
            }
        }
        return best;
    }

    /** Province, city, district, street and name of a place, e.g. 内蒙古自治区包头市昆都仑区钢铁大街阿尔丁广场. */
    public static String formatAddress(Place place) {
        StringBuilder address = new StringBuilder();
        List<Place> chain = new ArrayList<Place>();
        for (Place current = place; current != null && !COUNTRY.equals(current.level); current = parentOf(current)) {
            chain.add(0, current);
        }
        String previous = null;
        for (Place part : chain) {
            if (POI.equals(part.level)) {
                address.append(part.extra);
            }
            if (!part.name.equals(previous)) {
                address.append(part.name);
            }
            previous = part.name;
        }
        return address.toString();
    }

    /** Great-circle distance in metres. */
    public static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

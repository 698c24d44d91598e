/*
 * Holds a normal and a selected drawable id for each scene, and a static map from scene id to that
 * pair. loadIcons rebuilds the map from a fixed table. removeIcon hands out an entry and takes it
 * out of the map at the same time, so each id can be claimed once per load. clearIcons empties the
 * map and drops it.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import com.gfdhhg.jytddfs.R;

import java.util.HashMap;

class SceneIconInfo {
    public int normalRes;
    public int selectedRes;

    public SceneIconInfo(final int normalRes, final int selectedRes) {
        this.normalRes = normalRes;
        this.selectedRes = selectedRes;
    }

    /**
     * 用于记录场景编号与图标资源的对应关系
     */
    private static HashMap iconMap = null;

    /**
     * The long argument is boxed to a Long before lookup, which matches the L-suffixed keys put in
     * by loadIcons; an int argument would box to Integer and never match. Returns null before
     * loading, after clearing, for an unknown id, or for an id already removed.
     */
    public static SceneIconInfo removeIcon(final long sceneId) {
        if (iconMap == null) {
            return null;
        } else {
            return (SceneIconInfo)iconMap.remove(sceneId);
        }
    }

    @SuppressWarnings("unchecked")
    public static void loadIcons() {
        // Clearing first discards the previous map, so calling loadIcons again restores ids that
        // removeIcon had already taken.
        clearIcons();
        iconMap = new HashMap();
        // Each key is a literal long paired with its plain and highlighted drawables; adding a
        // scene means adding one more put here with both ids.
        iconMap.put(15942918603330L, new SceneIconInfo(
                R.drawable.sa_sb_party, R.drawable.sa_sb_party_on));
        iconMap.put(15942918603339L, new SceneIconInfo(
                R.drawable.sa_sb_birthday, R.drawable.sa_sb_birthday_on));
        iconMap.put(15942918603329L, new SceneIconInfo(R.drawable.sa_sb_bath,
                R.drawable.sa_sb_bath_on));
        iconMap.put(15942918603332L, new SceneIconInfo(
                R.drawable.sa_sb_travel, R.drawable.sa_sb_travel_on));
        iconMap.put(15942918603309L, new SceneIconInfo(
                R.drawable.sa_sb_coffee, R.drawable.sa_sb_coffee_on));
        iconMap.put(15942918603324L, new SceneIconInfo(R.drawable.sa_sb_ox,
                R.drawable.sa_sb_ox_on));
        iconMap.put(15942918603340L, new SceneIconInfo(
                R.drawable.sa_sb_drive, R.drawable.sa_sb_drive_on));
        iconMap.put(15942918603328L, new SceneIconInfo(
                R.drawable.sa_sb_housework, R.drawable.sa_sb_housework_on));

        iconMap.put(15942918603317L, new SceneIconInfo(
                R.drawable.sa_sb_sport, R.drawable.sa_sb_sport_on));

        iconMap.put(15942918603337L, new SceneIconInfo(
                R.drawable.sa_sb_health, R.drawable.sa_sb_health_on));
        iconMap.put(15942918603321L, new SceneIconInfo(
                R.drawable.sa_sb_parent_offspring,
                R.drawable.sa_sb_parent_offspring_on));

        iconMap.put(15942918603305L, new SceneIconInfo(
                R.drawable.sa_sb_reading, R.drawable.sa_sb_reading_on));
        iconMap.put(15942918603310L, new SceneIconInfo(
                R.drawable.sa_sb_relax, R.drawable.sa_sb_relax_on));
        iconMap.put(15942918603313L, new SceneIconInfo(
                R.drawable.sa_sb_sleeping, R.drawable.sa_sb_sleeping_on));
        iconMap.put(15942918603331L, new SceneIconInfo(
                R.drawable.sa_sb_walk, R.drawable.sa_sb_walk_on));
        iconMap.put(15942918603383L, new SceneIconInfo(
                R.drawable.sa_sb_wedding, R.drawable.sa_sb_wedding_on));
        iconMap.put(15942918603316L, new SceneIconInfo(
                R.drawable.sa_sb_work, R.drawable.sa_sb_work_on));

        iconMap.put(15942918603333L, new SceneIconInfo(
                R.drawable.sa_sb_computer, R.drawable.sa_sb_computer_on));

        iconMap.put(15942918603323L, new SceneIconInfo(R.drawable.sa_sb_date,
                R.drawable.sa_sb_date_on));
        iconMap.put(15942918603325L, new SceneIconInfo(
                R.drawable.sa_sb_break, R.drawable.sa_sb_break_on));
        iconMap.put(15942918603382L, new SceneIconInfo(
                R.drawable.sa_sb_frustrated, R.drawable.sa_sb_frustrated_on));
        iconMap.put(15942918603304L, new SceneIconInfo(
                R.drawable.sa_sb_getup, R.drawable.sa_sb_getup_on));
        iconMap.put(15942918603314L, new SceneIconInfo(
                R.drawable.sa_sb_stay_up_late, R.drawable.sa_sb_stay_up_late_on));
        iconMap.put(15942918603338L, new SceneIconInfo(
                R.drawable.sa_sb_antenatal_training,
                R.drawable.sa_sb_antenatal_training_on));
    }

    /**
     * Works when nothing is loaded; afterwards removeIcon returns null for every id until
     * loadIcons runs again.
     */
    public static void clearIcons() {
        if (iconMap != null) {
            iconMap.clear();

        }
        iconMap = null;
    }

}

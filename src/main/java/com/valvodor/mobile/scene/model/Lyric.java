/*
 * Parses LRC text once in the constructor into two parallel lists sorted by time, then answers
 * which line belongs to a playback position.
 */
package com.valvodor.mobile.scene.model;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A song's lyric parsed from LRC text: "[mm:ss.xx]line"; lines without a time tag keep the
 * previous line's time, tags like [ar:..] are skipped.
 */
public class Lyric {
    private static final Pattern TAG = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)\\]");

    private final List<Long> timeList = new ArrayList<Long>();
    private final List<String> contentList = new ArrayList<String>();

    public Lyric(String lrc) {
        if (lrc == null) {
            return;
        }
        long last = 0;
        for (String line : lrc.split("\r?\n")) {
            Matcher m = TAG.matcher(line);
            List<Long> times = new ArrayList<Long>();
            int end = 0;
            // Only tags packed at the start of the line count, so a line with two leading tags is
            // stored twice; a tag later in the text stays part of it.
            while (m.find() && m.start() == end) {
                // Minutes and seconds become ms: [01:02.50] gives 60000 + 2500 = 62500.
                times.add(Long.parseLong(m.group(1)) * 60000 + (long) (Double.parseDouble(m.group(2)) * 1000));
                end = m.end();
            }
            String text = line.substring(end).trim();
            if (times.isEmpty()) {
                if (text.length() == 0 || text.matches("\\[\\w+:.*\\]")) {
                    continue;
                }
                times.add(last);
            }
            for (Long t : times) {
                int i = timeList.size();
                // Insertion sort from the end; equal times keep input order since only strictly
                // later entries are passed.
                while (i > 0 && timeList.get(i - 1) > t) {
                    i--;
                }
                timeList.add(i, t);
                contentList.add(i, text);
                last = t;
            }
        }
    }

    public List<String> getContentList() {
        return contentList;
    }

    public List<Long> getTimeList() {
        return timeList;
    }

    /** Index of the line shown at the given position (ms), -1 before the first line. */
    public int getIndex(long position) {
        int index = -1;
        // Linear scan: with times 0, 5000, 9000 a position of 6000 gives index 1.
        while (index + 1 < timeList.size() && timeList.get(index + 1) <= position) {
            index++;
        }
        return index;
    }
}

package com.pelvoza.hdmaxplayer.MaxPlayer.WawSubtitle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.player.ui.ProgressChangeListener;

/**
 * Shows the SubRip (.srt) cue that covers the player's position. A file that can't be read or
 * parsed leaves no cues and is reported to the CaptionsListener with the line it failed at.
 */
public class WawCaptionsView extends TextView implements ProgressChangeListener {

    /**
     * Hears caption load failures: the error, the subtitle file's path and the line number.
     */
    public interface CaptionsListener {
        void reportError(Throwable e, String subtitlePath, int lineNumber);
    }

    /**
     * One cue: shown from start (inclusive) to end (exclusive), in milliseconds.
     */
    public static class Cue {
        public final int start, end;
        public final String text;

        public Cue(int start, int end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }

    public final List<Cue> cues = new ArrayList<>();
    public Cue current;
    public CaptionsListener listener;
    /** Line last read by the parser, 1-based. */
    public int lineNumber;

    public WawCaptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the cues with those of the .srt file. */
    public void setCaptions(File file) {
        // Clears first so that a failed load leaves no cues and no text from the previous file.
        clear();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            // Cues are added only after the whole file has parsed, so the list holds either a
            // complete file or nothing.
            cues.addAll(parse(reader));
        } catch (Exception e) {
            cues.clear();
            // If the file can't be opened, parse never runs and lineNumber still holds the count
            // from the previous parse.
            if (listener != null) listener.reportError(e, file.getPath(), lineNumber);
        }
    }

    public void clear() {
        cues.clear();
        current = null;
        setText("");
    }

    /**
     * Reads cues: an optional index line, a "start --> end" line, then text lines up to a blank
     * line.
     */
    public List<Cue> parse(BufferedReader reader) throws IOException {
        List<Cue> list = new ArrayList<>();
        lineNumber = 0;
        String line;
        while ((line = readLine(reader)) != null) {
            // Drops the byte-order mark a UTF-8 file may start with, which would otherwise break
            // the index or timing line.
            line = line.replace("\uFEFF", "").trim();
            if (line.isEmpty()) continue;
            if (!line.contains("-->")) {
                // A non-timing line must be an integer index; anything else throws
                // NumberFormatException, which setCaptions reports.
                Integer.parseInt(line);
                line = readLine(reader);
            }
            // An index on the last line leaves line null, which becomes an empty array and then a
            // timing error.
            String[] times = line == null ? new String[0] : line.split("-->");
            if (times.length != 2) throw new IOException("Bad cue timing: " + line);
            int start = parseTime(times[0]);
            int end = parseTime(times[1]);
            StringBuilder text = new StringBuilder();
            while ((line = readLine(reader)) != null && !line.trim().isEmpty()) {
                // Lines are joined with <br> because the text is rendered as HTML.
                if (text.length() > 0) text.append("<br>");
                text.append(line);
            }
            list.add(new Cue(start, end, text.toString()));
        }
        return list;
    }

    public String readLine(BufferedReader reader) throws IOException {
        String line = reader.readLine();
        if (line != null) lineNumber++;
        return line;
    }

    /** "hh:mm:ss,mmm" (or with a dot) to milliseconds; text after the time is ignored. */
    public static int parseTime(String time) throws IOException {
        // Example: "00:01:02,500 X1:40" becomes 00, 01, 02 and 500, that is (1*60+2)*1000+500 =
        // 62500 ms.
        String[] parts = time.trim().split("\\s+")[0].split("[:,.]");
        if (parts.length != 4) throw new IOException("Bad time: " + time.trim());
        return ((Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1])) * 60 + Integer.parseInt(parts[2])) * 1000
                + Integer.parseInt(parts[3]);
    }

    @Override
    public void onProgressChanged(int progress, int duration) {
        Cue cue = null;
        // A linear scan; if cues overlap, the earliest one in file order wins.
        for (Cue c : cues) {
            if (progress >= c.start && progress < c.end) {
                cue = c;
                break;
            }
        }
        // Compares by reference, so the HTML is converted only when the cue changes rather than on
        // every tick.
        if (cue == current) return;
        current = cue;
        setText(cue == null ? "" : HtmlCompat.fromHtml(cue.text, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }
}

package com.pelvoza.hdmaxplayer.mp3Cutter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvoza.hdmaxplayer.R;

import org.apache.commons.io.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import app.ads.AdHelper;

/**
 * Song editor started with ACTION_EDIT and the song's path as data: the MP3 frames between a start
 * and an end (in seconds) are saved as "name_cut.mp3" beside the song, then the screen returns the
 * new file to the list.
 */
public class Mp3CutterActivity extends AppCompatActivity implements View.OnClickListener {

    public File song;
    public EditText startText;
    public EditText endText;

    // Bit rates in kbit/s of MPEG-1 and of MPEG-2/2.5 Layer III, by the header's bit-rate index.
    private static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
    private static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0};
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000, 0};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mp3_cutter_layout);
        // The list passes the song's plain path through Uri.parse, whose toString gives it back
        // unchanged, also when the name holds '#' or '?'.
        song = new File(getIntent().getData().toString());
        ((TextView) findViewById(R.id.cut_file_name)).setText(song.getName());
        startText = findViewById(R.id.cut_start);
        endText = findViewById(R.id.cut_end);
        findViewById(R.id.cut_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        double start;
        double end;
        try {
            start = Double.parseDouble(startText.getText().toString());
            end = Double.parseDouble(endText.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, R.string.cut_bad_times, Toast.LENGTH_SHORT).show();
            return;
        }
        // An equal start and end would select no frame.
        if (end <= start) {
            Toast.makeText(this, R.string.cut_end_before_start, Toast.LENGTH_SHORT).show();
            return;
        }
        File out = new File(song.getParentFile(), AdHelper.getFileName(song) + "_cut.mp3");
        try {
            byte[] part = cut(FileUtils.readFileToByteArray(song), start, end);
            // No frame in the range means no file is written.
            if (part.length == 0) {
                Toast.makeText(this, R.string.cut_nothing, Toast.LENGTH_SHORT).show();
                return;
            }
            // A file left by an earlier cut of the same song is overwritten.
            FileUtils.writeByteArrayToFile(out, part);
        } catch (IOException e) {
            Toast.makeText(this, R.string.cut_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, getString(R.string.cut_saved, out.getName()), Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        finish();
    }

    /**
     * The MPEG Layer III frames of an MP3 file that start at or after start and before end (in
     * seconds). A leading ID3v2 tag is skipped, and bytes that are not a frame header are passed
     * over one at a time.
     */
    public static byte[] cut(byte[] data, double start, double end) {
        int pos = 0;
        if (data.length > 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            // The ID3v2 size is four 7-bit bytes and leaves out the 10-byte header: 00 00 02 01
            // gives 2 << 7 | 1 = 257, so frames start at 267.
            pos = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f));
        }
        ByteArrayOutputStream part = new ByteArrayOutputStream();
        double time = 0;
        // The loop ends at the first frame that starts at or after end, so the last frame kept may
        // run a little past it.
        while (pos + 4 <= data.length && time < end) {
            int versionByte = data[pos + 1] & 0xff;
            int rateByte = data[pos + 2] & 0xff;
            int version = (versionByte >> 3) & 3; // 3: MPEG-1, 2: MPEG-2, 0: MPEG-2.5
            // The table indexes come from masked header bits (0-15 and 0-3), so reading them
            // before the header check is in range even for non-header bytes.
            int bitrate = (version == 3 ? BITRATES_V1 : BITRATES_V2)[rateByte >> 4] * 1000;
            // MPEG-2 halves and MPEG-2.5 quarters the MPEG-1 rate: 44100 becomes 22050 or 11025.
            int sampleRate = SAMPLE_RATES[(rateByte >> 2) & 3] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
            // Needs the 11 sync bits, a version other than reserved 1, Layer III bits 01 and
            // non-zero rates; anything else moves on by one byte.
            if ((data[pos] & 0xff) != 0xff || (versionByte & 0xe0) != 0xe0 || version == 1 || ((versionByte >> 1) & 3) != 1
                    || bitrate == 0 || sampleRate == 0) {
                pos++;
                continue;
            }
            int samples = version == 3 ? 1152 : 576;
            // Bytes per frame are samples/8 x bit rate / sample rate, plus the padding bit: 128
            // kbit/s at 44100 Hz gives 144 x 128000 / 44100 = 417, or 418 padded.
            int length = samples / 8 * bitrate / sampleRate + ((rateByte >> 1) & 1);
            if (time >= start) {
                // A last frame cut short by the end of the file is written only as far as the data
                // goes.
                part.write(data, pos, Math.min(length, data.length - pos));
            }
            // Time is the frame's play length, counted for skipped frames too: 1152 / 44100 is
            // about 26 ms.
            time += (double) samples / sampleRate;
            pos += length;
        }
        return part.toByteArray();
    }
}

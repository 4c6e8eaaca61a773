// Stand-in for mobile-ffmpeg's FFmpeg: runs the machine's ffmpeg program (found on PATH) with the
// given arguments, blocks until it ends and returns its exit code; the time= of its progress
// lines goes to the statistics callback (Config) in milliseconds.
package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpeg {
    /** What a cancelled run returns. */
    public static final int RETURN_CODE_CANCEL = 255;
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d{2}):(\\d{2})\\.(\\d+)");

    private FFmpeg() {
    }

    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(arguments));
        Process process = null;
        try {
            process = new ProcessBuilder(command).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            // No one answers ffmpeg's questions (such as overwriting a file): it reads end of input.
            process.getOutputStream().close();
            readProgress(new InputStreamReader(process.getErrorStream()));
            return process.waitFor();
        } catch (IOException e) {
            Log.e("FFmpeg", "cannot run ffmpeg", e);
            if (process != null) {
                process.destroy();
            }
            return 1;
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            return RETURN_CODE_CANCEL;
        }
    }

    // ffmpeg ends its progress lines with '\r' and its other lines with '\n'.
    private static void readProgress(Reader reader) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = reader.read()) != -1) {
            if (c != '\r' && c != '\n') {
                line.append((char) c);
                continue;
            }
            Matcher m = TIME.matcher(line);
            StatisticsCallback callback = Config.getStatisticsCallback();
            if (m.find() && callback != null) {
                String fraction = (m.group(4) + "00").substring(0, 3);
                long seconds = Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                        + Long.parseLong(m.group(3));
                callback.apply(new Statistics((int) (seconds * 1000 + Integer.parseInt(fraction))));
            }
            line.setLength(0);
        }
    }
}

package io.sem.musicmood.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class AndroidUtils {

    public static void hideKeyboard(Context context) {
        try {
            Activity activity = ((Activity) context);
            View v = activity.getCurrentFocus();
            v.clearFocus();
            v.setFocusable(false);
            v.setFocusableInTouchMode(true);

            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    public static int pxToDp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static int[] getScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Point size = new Point();

        display.getSize(size);
        int width = size.x;
        int height = size.y;
        int[] ss = new int[2];
        ss[0] = width;
        ss[1] = height;
        return ss;
    }

    public static Object deepCopy(Object object) {
        Object clone = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        ByteArrayInputStream byteArrayInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            byte[] byteData = byteArrayOutputStream.toByteArray();
            byteArrayInputStream = new ByteArrayInputStream(byteData);

            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            clone = objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clone;
    }

    public static void saveTextFile(String jsonText, String fileName) {
        File sdCard = null;
        File folder = null;
        File file = null;
        FileWriter fw = null;
        sdCard = Environment.getExternalStorageDirectory();
        folder = new File(sdCard, "MusicMood");
        if (folder.exists() == false) {
            folder.mkdir();
        }

        file = new File(folder, fileName);
        try {
            if (file.exists() == false) {
                file.createNewFile();
            }
            fw = new FileWriter(file);
            try {
                fw.write(jsonText);
            } finally {
                fw.close();
            }
        } catch (IOException e) {
            new RuntimeException();
        }
    }

    public static String readTextFile(String fileName) throws IOException {
        StringBuilder json = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new FileReader(new File(Environment.getExternalStorageDirectory() + "/MusicMood", fileName)));
        String lineStr = null;
        try {
            while ((lineStr = bufferedReader.readLine()) != null) {
                json.append(lineStr);
            }
        } finally {
            bufferedReader.close();
        }
        return json.toString();
    }
}

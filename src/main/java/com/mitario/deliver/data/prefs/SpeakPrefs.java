package com.mitario.deliver.data.prefs;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 语音播报（TextToSpeech），引擎就绪前的最后一句在就绪时播报
 */
public class SpeakPrefs implements TextToSpeech.OnInitListener {

    private static SpeakPrefs instance;

    private final Context context;
    private final TextToSpeech textToSpeech;
    private boolean ready;
    private String pending;

    private SpeakPrefs(Context context) {
        this.context = context;
        textToSpeech = new TextToSpeech(context, this);
    }

    public static synchronized SpeakPrefs getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new SpeakPrefs(app);
        }
        return instance;
    }

    @Override
    public void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (ready) {
            textToSpeech.setLanguage(Locale.CHINA);
            if (pending != null) {
                startSpeak(pending);
                pending = null;
            }
        }
    }

    public void startSpeak(String text) {
        if (ready) {
            textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(text.hashCode()));
        } else {
            pending = text;
        }
    }
}

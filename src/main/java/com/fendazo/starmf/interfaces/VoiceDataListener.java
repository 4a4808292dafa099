package com.fendazo.starmf.interfaces;

public interface VoiceDataListener {
    /**
     * Delivers a voice search's result (the matching schemes, or one scheme's id) together with
     * the spoken text.
     */
    void onVoiceDataRecieve(String data, String searchText);
}

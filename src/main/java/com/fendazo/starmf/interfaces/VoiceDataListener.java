package com.fendazo.starmf.interfaces;

public interface VoiceDataListener {
    /**
     * Delivers recognised text together with a caller-defined type tag.
     */
    void onVoiceDataRecieve(String text, String type);
}

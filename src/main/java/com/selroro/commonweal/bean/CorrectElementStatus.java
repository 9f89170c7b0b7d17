/*
 * Pairs a list of PointVoiceData clips with a map that gives each clip's AudioUploadResult.
 */
package com.selroro.commonweal.bean;

import com.selroro.commonweal.widgets.voice.PointVoiceData;

import java.util.ArrayList;
import java.util.HashMap;

public class CorrectElementStatus {
	public static class AudioStatus {
		public ArrayList<PointVoiceData> audios = new ArrayList<PointVoiceData>();
		/**
		 * HashMap lookups go through PointVoiceData's own equals and hashCode.
		 */
		public HashMap<PointVoiceData, AudioUploadResult> audioResults = new HashMap<>();
	}
}

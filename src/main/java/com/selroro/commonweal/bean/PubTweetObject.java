/*
 * Holds a TweetData in data, which nests a Coin in cointask; all fields are public, text-valued
 * and start null.
 */
package com.selroro.commonweal.bean;

public class PubTweetObject {

	public TweetData data;

	public static class TweetData {
		public String tid;
		public String message;
		public String correctid;
		public String addcoincount;
		public String coinless;
		public Coin cointask;
	}

	public static class Coin {
		public String tasktype;
		public String cointcount;
	}

}

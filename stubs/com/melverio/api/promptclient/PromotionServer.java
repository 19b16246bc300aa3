/*
 * Stand-in for the prompt client's promotion server, the maker's server, which is not rebuilt:
 * with no network it has no prompts and no games to offer.
 */
package com.melverio.api.promptclient;

import java.util.ArrayList;
import java.util.List;

public class PromotionServer {

	/** A game or a recommendation, with the page that it opens. */
	public static class Promotion {
		public final String title;
		public final String description;
		public final String url;

		public Promotion(String title, String description, String url) {
			this.title = title;
			this.description = description;
			this.url = url;
		}
	}

	public static List<Promotion> fetchPrompts() {
		return new ArrayList<Promotion>();
	}

	public static List<Promotion> fetchGames() {
		return new ArrayList<Promotion>();
	}
}

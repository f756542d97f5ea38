// Stand-in for the Parse SDK 1.x (the game's server, not rebuilt): objects, users and the installation are kept in memory for the process.
package com.parse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** A query over the saved objects of one class, answered from the in-memory server. */
public class ParseQuery<T extends ParseObject> {
	public enum CachePolicy {
		CACHE_THEN_NETWORK
	}

	private interface Condition {
		boolean matches(ParseObject object);
	}

	private final String className;
	private final List<Condition> conditions = new ArrayList<Condition>();
	private String descendingKey;
	/**
	 * A negative limit means no limit in this stub, unlike Parse, which returns at most 100
	 * objects when no limit is set.
	 */
	private int limit = -1;

	private ParseQuery(String className) {
		this.className = className;
	}

	public static <T extends ParseObject> ParseQuery<T> getQuery(String className) {
		return new ParseQuery<T>(className);
	}

	public ParseQuery<T> whereEqualTo(final String key, final Object value) {
		conditions.add(new Condition() {
			public boolean matches(ParseObject object) {
				return value == null ? object.get(key) == null : value.equals(object.get(key));
			}
		});
		return this;
	}

	public ParseQuery<T> whereContainedIn(final String key, final Collection<? extends Object> values) {
		conditions.add(new Condition() {
			public boolean matches(ParseObject object) {
				return values.contains(object.get(key));
			}
		});
		return this;
	}

	public ParseQuery<T> whereGreaterThan(final String key, final Object value) {
		conditions.add(new Condition() {
			public boolean matches(ParseObject object) {
				return compare(object.get(key), value) > 0;
			}
		});
		return this;
	}

	public ParseQuery<T> orderByDescending(String key) {
		descendingKey = key;
		return this;
	}

	public ParseQuery<T> setLimit(int limit) {
		this.limit = limit;
		return this;
	}

	/**
	 * This stub ignores the policy, so the callback answers once; Parse with CACHE_THEN_NETWORK
	 * may call it twice.
	 */
	public void setCachePolicy(CachePolicy policy) {
	}

	/**
	 * This stub runs the query and its callback on the calling thread, unlike Parse, which queries
	 * in the background.
	 */
	@SuppressWarnings("unchecked")
	public void findInBackground(FindCallback<T> callback) {
		List<T> results = new ArrayList<T>();
		for (ParseObject object : ParseObject.findAll(className)) {
			boolean matches = true;
			for (Condition condition : conditions) {
				matches &= condition.matches(object);
			}
			if (matches) {
				results.add((T) object);
			}
		}
		if (descendingKey != null) {
			Collections.sort(results, new Comparator<T>() {
				public int compare(T a, T b) {
					return ParseQuery.compare(b.get(descendingKey), a.get(descendingKey));
				}
			});
		}
		if (limit >= 0 && results.size() > limit) {
			results = new ArrayList<T>(results.subList(0, limit));
		}
		callback.done(results, null);
	}

	/** Numbers compare by value and strings by text; a missing value sorts first. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compare(Object a, Object b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		if (a instanceof Number && b instanceof Number) {
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		}
		return ((Comparable) a).compareTo(b);
	}
}

/*
 * Holds one named damage table split into head and body rows, where each row pairs a hit count
 * with damage kept as text, so damage must be parsed before any arithmetic.
 */
package game.gametang.fortnite.beans;

import java.util.List;

public class HeadshotTableBean {

	private String name;
	/**
	 * Head and body lists are kept separately, and nothing here requires their lengths or row
	 * names to match.
	 */
	private List<TableLineBean> head_damage;
	private List<TableLineBean> body_damage;

	/**
	 * One row of a damage table. damage is kept as text, while hit_count is a number.
	 */
	public static class TableLineBean {
		private String name;
		private int hit_count;
		private String damage;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * hit_count is a primitive int, so it reads 0 when it has never been set.
		 */
		public int getHit_count() {
			return hit_count;
		}

		public void setHit_count(int hit_count) {
			this.hit_count = hit_count;
		}

		public String getDamage() {
			return damage;
		}

		public void setDamage(String damage) {
			this.damage = damage;
		}


	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<TableLineBean> getHead_damage() {
		return head_damage;
	}

	public void setHead_damage(List<TableLineBean> head_damage) {
		this.head_damage = head_damage;
	}

	public List<TableLineBean> getBody_damage() {
		return body_damage;
	}

	public void setBody_damage(List<TableLineBean> body_damage) {
		this.body_damage = body_damage;
	}

}

package com.obveria.mallo2o.entity;

/**
 * Row of the points log (my_point_log); point is the change of points as display text.
 */
public class PointEntity {
	private String point_name;
	/**
	 * Kept as a String so setText treats it as text; an int would be taken as a resource id.
	 */
	private String point;
	private String add_time;

	public String getPoint_name() {
		return point_name;
	}

	public void setPoint_name(String point_name) {
		this.point_name = point_name;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
}

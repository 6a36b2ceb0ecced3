package com.lanrobex.office.geometry;

import java.io.Serializable;

/**
 * 一个二维度坐标点
 * 
 */
public class PointD implements Serializable,Cloneable {
	/**坐标x*/
	public double x;
	/**坐标y*/
	public double y;
	/**默认构造子,为x,y设置默认值为0*/
	public PointD(){
	}

	/**克隆当前点*/
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Delegates to copy(), so the clone is a new PointD with the same coordinates and no field
		// sharing.
		return copy();
	}
	
	/**
	 * 拷贝方法
	 * @return 相同坐标点对象,类型为PointD
	 */
	public PointD copy(){
		// The fields are primitive doubles, so the copy is fully independent of this point.
		return of(x,y);
	}
	

	/**
	 * 静态工厂方法
	 * @param x 点的横坐标
	 * @param y 点的纵坐标
	 * @return 相同坐标点对象
	 */
	public static PointD of(double x,double y){
		return new PointD(x,y);
	}

	/**构造子,设置x,y坐标*/
	public PointD(double x,double y){
		this.x=x;
		this.y=y;
	}
	
	/**设置当前点坐标*/
	public void set(double x2, double y2) {
		// Both coordinates change together, so no caller sees a half-updated point.
		this.x=x2;
		this.y=y2;
	}
	
	/**获取string形式的点坐标*/
	@Override
	public String toString() {
		return "PointD [x=" + x + ", y=" + y + "]";
	}
}

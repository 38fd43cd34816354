/*
 * Holds one page of a special topic: the topic's banner image and the goods on that page, each as
 * a nested ListEntity.
 */
package com.obveria.mallo2o.entity;

import java.util.List;

/**
 * Page of a special topic (product_list): its banner image and one page of its goods.
 */
public class SpecialListEntity {
	private String img;
	/**
	 * The goods of this page only; a later page brings a new SpecialListEntity with its own list.
	 */
	private List<ListEntity> product_list;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public List<ListEntity> getProduct_list() {
		return product_list;
	}

	public void setProduct_list(List<ListEntity> product_list) {
		this.product_list = product_list;
	}

	/**
	 * A goods cell of the topic: name, image, price and detail address, all kept as strings.
	 */
	public static class ListEntity {
		private String goods_name;
		private String goods_img;
		private String price;
		private String message_url;

		public String getGoods_name() {
			return goods_name;
		}

		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}

		public String getGoods_img() {
			return goods_img;
		}

		public void setGoods_img(String goods_img) {
			this.goods_img = goods_img;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getMessage_url() {
			return message_url;
		}

		public void setMessage_url(String message_url) {
			this.message_url = message_url;
		}
	}
}

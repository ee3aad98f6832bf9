package com.lordator.transferdemon.avatar;

/**
 * 待发送的统计消息：一行 Statistic 表。get 是消息的类型名，proto 是消息内容的 Base64，time 是生成时间。
 */
public class StatRecord {
	private int id;
	private String get;
	/**
	 * proto must already be Base64 text; this class does no encoding.
	 */
	private String proto;
	private long time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getGet() {
		return get;
	}

	public void setGet(String get) {
		this.get = get;
	}

	public String getProto() {
		return proto;
	}

	public void setProto(String proto) {
		this.proto = proto;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}

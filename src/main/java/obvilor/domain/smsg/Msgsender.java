/*
 * Serializable bean for one message record, with a Long id, six Strings and one java.util.Date,
 * each behind a plain getter and setter and with no logic.
 */
package obvilor.domain.smsg;

import java.util.Date;

/**
 * 消息发送(MSGSENDER)
 */
public class Msgsender implements java.io.Serializable {
	private Long id;
	private String sender;
	/**
	 * reclist is a single String; any splitting into separate entries happens outside this class.
	 */
	private String reclist;
	private String title;
	private String body;
	private String sendtype;
	private String issue;
	/**
	 * The Date is stored and returned by reference, so a caller that changes the returned object
	 * also changes this bean's value.
	 */
	private Date sddate;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getSender() {return sender;}
	public void setSender(String v) {sender = v;}
	public String getReclist() {return reclist;}
	public void setReclist(String v) {reclist = v;}
	public String getTitle() {return title;}
	public void setTitle(String v) {title = v;}
	public String getBody() {return body;}
	public void setBody(String v) {body = v;}
	public String getSendtype() {return sendtype;}
	public void setSendtype(String v) {sendtype = v;}
	public String getIssue() {return issue;}
	public void setIssue(String v) {issue = v;}
	public Date getSddate() {return sddate;}
	public void setSddate(Date v) {sddate = v;}
}

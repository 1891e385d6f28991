/*
 * Serializable bean with two groups of four String segments, ipseg1 to ipseg4 and ipseg21 to
 * ipseg24, plus a description and a Long id.
 */
package obvilor.domain.ibs;

/**
 * IP访问控制(IBSSECURITY)
 */
public class Ibssecurity implements java.io.Serializable {
	private Long id;
	/**
	 * Segments are Strings, so nothing here checks that each holds a number or falls in any range.
	 */
	private String ipseg1;
	private String ipseg2;
	private String ipseg3;
	private String ipseg4;
	/**
	 * The second group is numbered 21 to 24, not 5 to 8, and the accessor names follow that
	 * numbering.
	 */
	private String ipseg21;
	private String ipseg22;
	private String ipseg23;
	private String ipseg24;
	private String description;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getIpseg1() {return ipseg1;}
	public void setIpseg1(String v) {ipseg1 = v;}
	public String getIpseg2() {return ipseg2;}
	public void setIpseg2(String v) {ipseg2 = v;}
	public String getIpseg3() {return ipseg3;}
	public void setIpseg3(String v) {ipseg3 = v;}
	public String getIpseg4() {return ipseg4;}
	public void setIpseg4(String v) {ipseg4 = v;}
	public String getIpseg21() {return ipseg21;}
	public void setIpseg21(String v) {ipseg21 = v;}
	public String getIpseg22() {return ipseg22;}
	public void setIpseg22(String v) {ipseg22 = v;}
	public String getIpseg23() {return ipseg23;}
	public void setIpseg23(String v) {ipseg23 = v;}
	public String getIpseg24() {return ipseg24;}
	public void setIpseg24(String v) {ipseg24 = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
}

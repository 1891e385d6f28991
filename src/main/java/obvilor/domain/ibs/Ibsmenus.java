/*
 * Serializable bean for one menu row: ten Strings, a Long position and a Long id, all stored
 * unchecked.
 */
package obvilor.domain.ibs;

/**
 * 功能模块/应用程序菜单(IBSMENUS)
 */
public class Ibsmenus implements java.io.Serializable {
	private Long id;
	private String moduleapp;
	/**
	 * A field of the same name is one of the three lookup keys of Ibsappauth in
	 * IbsgroupsImpl.getAppauthBy.
	 */
	private String keyvalue;
	private String header;
	private String elementtype;
	private String menutype;
	private String parentmod;
	/**
	 * Ibssystem carries a field of the same name.
	 */
	private String systemid;
	private String image;
	/**
	 * A Long wrapper: null until set, and unboxing it while unset throws NullPointerException.
	 */
	private Long position;
	private String tabdisplay;
	/**
	 * tabdisplay and visible are Strings, so no fixed flag values are enforced here.
	 */
	private String visible;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getModuleapp() {return moduleapp;}
	public void setModuleapp(String v) {moduleapp = v;}
	public String getKeyvalue() {return keyvalue;}
	public void setKeyvalue(String v) {keyvalue = v;}
	public String getHeader() {return header;}
	public void setHeader(String v) {header = v;}
	public String getElementtype() {return elementtype;}
	public void setElementtype(String v) {elementtype = v;}
	public String getMenutype() {return menutype;}
	public void setMenutype(String v) {menutype = v;}
	public String getParentmod() {return parentmod;}
	public void setParentmod(String v) {parentmod = v;}
	public String getSystemid() {return systemid;}
	public void setSystemid(String v) {systemid = v;}
	public String getImage() {return image;}
	public void setImage(String v) {image = v;}
	public Long getPosition() {return position;}
	public void setPosition(Long v) {position = v;}
	public String getTabdisplay() {return tabdisplay;}
	public void setTabdisplay(String v) {tabdisplay = v;}
	public String getVisible() {return visible;}
	public void setVisible(String v) {visible = v;}
}

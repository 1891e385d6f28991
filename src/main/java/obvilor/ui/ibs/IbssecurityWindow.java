/*
 * Edits an IP range rule made of a start address (ipseg1 to ipseg4) and an end address (ipseg21 to
 * ipseg24), where each segment is a number or the wildcard "*". addNew fills all eight segments
 * with "*", and save checks them before handing over to the base save.
 */
package obvilor.ui.ibs;

import org.zkoss.zul.Messagebox;

import obvilor.domain.ibs.Ibssecurity;
import obvilor.system.ui.InfWindow;
import obvilor.system.ui.MainWindow;
import obvilor.system.util.Util;


@SuppressWarnings("unused") 
public class IbssecurityWindow extends MainWindow implements InfWindow {
    public IbssecurityWindow() {
        super();
    }

    public boolean addNew() throws Exception{
    	Ibssecurity ibssecurity = new Ibssecurity();
        ibssecurity.setIpseg1("*");
        ibssecurity.setIpseg2("*");
        ibssecurity.setIpseg3("*");
        ibssecurity.setIpseg4("*");
        ibssecurity.setIpseg21("*");
        ibssecurity.setIpseg22("*");
        ibssecurity.setIpseg23("*");
        ibssecurity.setIpseg24("*");
        this.mainObject = ibssecurity;
        return true;
    }
    
    /**
     * Checks run on the start address first, then the end address, segment by segment; the first
     * failure shows its message and returns, so super.save is reached only when every segment
     * passes.
     */
    public void save() throws Exception {
    	Ibssecurity ibssecurity = ((Ibssecurity)this.getMainObject());
    	// The Util.isNull check on all four start segments comes before any parsing, so that
    	// failure is reported ahead of integer and range errors.
    	if(Util.isNull(ibssecurity.getIpseg1()) ||
    		Util.isNull(ibssecurity.getIpseg2()) ||
    		Util.isNull(ibssecurity.getIpseg3()) ||
    		Util.isNull(ibssecurity.getIpseg4())){
    		Messagebox.show("开始IP中的任意段不能为空！");
    		return;
    	}
    	
    	// seg is reused for each segment's parsed value and is only read right after its own
    	// parse.
    	int seg = 0;
    	
    	// A "*" segment skips both checks. Any other value must parse as an int in 0 to 255: "12"
    	// passes, "256" and "-1" fail the range check, and "1a" or " 12" (parseInt does not trim)
    	// fail the integer check.
    	if(!ibssecurity.getIpseg1().equals("*")){
    		try{
    			seg = Integer.parseInt(ibssecurity.getIpseg1());
    		}catch(Exception e){
    			Messagebox.show("开始IP中的任意段必须是整数！");
    			return;
    		}
    		if(seg<0 || seg>255){
    			Messagebox.show("开始IP中的任意段必须在0~255之间！");
    			return;
    		}
    	}
    	if(!ibssecurity.getIpseg2().equals("*")){
    		try{
    			seg = Integer.parseInt(ibssecurity.getIpseg2());
    		}catch(Exception e){
    			Messagebox.show("开始IP中的任意段必须是整数！");
    			return;
    		}
    		if(seg<0 || seg>255){
    			Messagebox.show("开始IP中的任意段必须在0~255之间！");
    			return;
    		}
    	}
    	if(!ibssecurity.getIpseg3().equals("*")){
    		try{
    			seg = Integer.parseInt(ibssecurity.getIpseg3());
    		}catch(Exception e){
    			Messagebox.show("开始IP中的任意段必须是整数！");
    			return;
    		}
    		if(seg<0 || seg>255){
    			Messagebox.show("开始IP中的任意段必须在0~255之间！");
    			return;
    		}
    	}
    	if(!ibssecurity.getIpseg4().equals("*")){
    		try{
    			seg = Integer.parseInt(ibssecurity.getIpseg4());
    		}catch(Exception e){
    			Messagebox.show("开始IP中的任意段必须是整数！");
    			return;
    		}
    		if(seg<0 || seg>255){
    			Messagebox.show("开始IP中的任意段必须在0~255之间！");
    			return;
    		}
    	}
    	
    	// The end address gets the same empty, integer and range checks, with its own messages,
    	// only after the whole start address has passed.
    	if(Util.isNull(ibssecurity.getIpseg21()) ||
        		Util.isNull(ibssecurity.getIpseg22()) ||
        		Util.isNull(ibssecurity.getIpseg23()) ||
        		Util.isNull(ibssecurity.getIpseg24())){
        		Messagebox.show("结束IP中的任意段不能为空！");
        		return;
        	}
    	
    	if(!ibssecurity.getIpseg21().equals("*")){
    		try{
    			seg = Integer.parseInt(ibssecurity.getIpseg21());
    		}catch(Exception e){
    			Messagebox.show("结束IP中的任意段必须是整数！");
    			return;
    		}
    		if(seg<0 || seg>255){
    			Messagebox.show("结束IP中的任意段必须在0~255之间！");
    			return;
    		}
    	}
    	if(!ibssecurity.getIpseg22().equals("*")){
    		try{
    			seg = Integer.parseInt(ibssecurity.getIpseg22());
    		}catch(Exception e){
    			Messagebox.show("结束IP中的任意段必须是整数！");
    			return;
    		}
    		if(seg<0 || seg>255){
    			Messagebox.show("结束IP中的任意段必须在0~255之间！");
    			return;
    		}
    	}
    	if(!ibssecurity.getIpseg23().equals("*")){
    		try{
    			seg = Integer.parseInt(ibssecurity.getIpseg23());
    		}catch(Exception e){
    			Messagebox.show("结束IP中的任意段必须是整数！");
    			return;
    		}
    		if(seg<0 || seg>255){
    			Messagebox.show("结束IP中的任意段必须在0~255之间！");
    			return;
    		}
    	}
    	if(!ibssecurity.getIpseg24().equals("*")){
    		try{
    			seg = Integer.parseInt(ibssecurity.getIpseg24());
    		}catch(Exception e){
    			Messagebox.show("结束IP中的任意段必须是整数！");
    			return;
    		}
    		if(seg<0 || seg>255){
    			Messagebox.show("结束IP中的任意段必须在0~255之间！");
    			return;
    		}
    	}
    	// Reached only after all eight segments are valid.
    	super.save();
    }
    
}

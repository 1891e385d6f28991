/*
 * Loads the single Ibsglobal record whose ibsvar is "logcfg", spreads its three comma-separated
 * values over the dialog's checkboxes, radios and number boxes, and writes them back on confirm.
 * onCreate binds the widget fields and must run before confirm uses them. confirm checks the
 * storage location, rebuilds the three strings from the widgets, saves the record (creating it if
 * absent) and closes the dialog.
 */
package obvilor.ui.ibs;

import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Longbox;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Radio;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Window;

import obvilor.domain.ibs.Ibsglobal;
import obvilor.system.IBOSrvUtil;
import obvilor.system.util.Util;

import java.io.IOException;

public class IbsglobalLogcfgDialog extends Window
{
	private Checkbox log_console;
	private Checkbox log_file;
	private Radio loginfo_info;
	private Radio loginfo_error;
	private Textbox logfile_location;
	private Longbox logfile_size;
	private Longbox logfile_count;

	public IbsglobalLogcfgDialog()
	{
		this.setId("IbsglobalLogcfgDialog");
	}

	public void onCreate() throws Exception
	{
		log_console = (Checkbox) this.getFellow("log_console");
		log_file = (Checkbox) this.getFellow("log_file");
		loginfo_info = (Radio) this.getFellow("loginfo_info");
		loginfo_error = (Radio) this.getFellow("loginfo_error");
		logfile_location = (Textbox) this.getFellow("logfile_location");
		logfile_size = (Longbox) this.getFellow("logfile_size");
		logfile_count = (Longbox) this.getFellow("logfile_count");

		// When no record exists yet, the widgets keep their page defaults; confirm creates the
		// record later.
		Ibsglobal logcfg = (Ibsglobal) IBOSrvUtil.getBaseDao().findUniqueBy(Ibsglobal.class, "ibsvar", "logcfg");
		if (logcfg != null)
		{
			// 日志级别与内容
			String ibsvalue = logcfg.getIbsvalue();
			// 日志存储位置
			String ibsvalue2 = logcfg.getIbsvalue2();
			// 日志文件尺寸与个数
			String ibsvalue3 = logcfg.getIbsvalue3();
			// 解析日志级别与内容
			if (Util.isNotNull(ibsvalue))
			{
				// The level comes first, then up to two outputs, e.g. "info,stdout,R" checks the
				// info radio and both checkboxes. Positions 1 and 2 are tested the same way, so
				// "error,R,stdout" gives the same result.
				String[] DiskValue = ibsvalue.split(",");
				if (DiskValue[0] != null && DiskValue[0].equals("info"))
				{
					loginfo_info.setChecked(true);
				} else if (DiskValue[0] != null && DiskValue[0].equals("error"))
				{
					loginfo_error.setChecked(true);
				}
				if (DiskValue.length >= 2)
				{
					if (DiskValue[1] != null && DiskValue[1].equals("stdout"))
					{
						log_console.setChecked(true);
					} else if (DiskValue[1] != null && DiskValue[1].equals("R"))
					{
						log_file.setChecked(true);
					}
				}
				if (DiskValue.length >= 3)
				{
					if (DiskValue[2] != null && DiskValue[2].equals("stdout"))
					{
						log_console.setChecked(true);
					} else if (DiskValue[2] != null && DiskValue[2].equals("R"))
					{
						log_file.setChecked(true);
					}
				}
			}
			// 解析日志存储位置
			if (Util.isNotNull(ibsvalue2))
			{
				logfile_location.setValue(ibsvalue2);
			}
			// 解析日志文件尺寸与个数
			if (Util.isNotNull(ibsvalue3))
			{
				// Expects "size,count", e.g. "500,10" puts 500 and 10 in the boxes; with only
				// "500" the count box keeps its current value. Long.valueOf throws
				// NumberFormatException on a non-numeric part.
				String[] MemValue = ibsvalue3.split(",");
				if (MemValue[0] == null)
				{
					logfile_size.setValue(500L);
				} else
				{
					logfile_size.setValue(Long.valueOf(MemValue[0]));
				}
				if (MemValue.length >= 2)
				{
					if (MemValue[1] == null)
					{
						logfile_count.setValue(10L);
					} else
					{
						logfile_count.setValue(Long.valueOf(MemValue[1]));
					}
				}
			}
		}
	}

	/**
	 * 确认
	 * 
	 * @throws Exception
	 * @throws IOException
	 */
	public void confirm() throws Exception, IOException
	{
		// Accepted locations are empty (replaced by the default-location marker), the marker
		// itself, a rooted path such as "/var/log/ibs.log", or a drive path such as
		// "D:\logs\ibs.log". "/var/log/" and "logs/ibs.log" are rejected, and nothing is saved.
		String location = logfile_location.getText();
		if (Util.isNull(location))
		{
			location = "默认位置";
		} else if (location.equals("默认位置"))
		{

		} else if (location.startsWith("/") || location.startsWith("\\"))
		{
			// Rooted paths must be longer than three characters and must name a file, not end with
			// a separator.
			if (location.length() <= 3 || location.endsWith("/") || location.endsWith("\\"))
			{
				Messagebox.show("请输入正确及完整的日志文件存储路径！");
				return;
			}
		} else if (location.length() > 3 && location.substring(1, 2).equals(":")
				&& (location.substring(2, 3).equals("/") || location.substring(2, 3).equals("\\")))
		{
			if (location.endsWith("/") || location.endsWith("\\"))
			{
				Messagebox.show("请输入正确及完整的日志文件存储路径！");
				return;
			}
		} else
		{
			Messagebox.show("请输入正确及完整的日志文件存储路径！");
			return;
		}
		Ibsglobal logcfg = (Ibsglobal) IBOSrvUtil.getBaseDao().findUniqueBy(Ibsglobal.class, "ibsvar", "logcfg");
		if (logcfg == null)
		{
			// A newly created record gets the fixed key and the internal vartype, so later lookups
			// by "logcfg" find it.
			logcfg = new Ibsglobal();
			logcfg.setIbsvar("logcfg");
			logcfg.setDescription("系统运行日志配置");
			logcfg.setVartype("内部");
		}
		String ibsvalue = "";
		if (!log_console.isChecked() && !log_file.isChecked())
		{
			// With no output chosen the whole level-and-output value is cleared, dropping the
			// selected level too.
			logcfg.setIbsvalue(null);
		} else
		{
			if (log_console.isChecked())
			{
				ibsvalue += ",stdout";
			}
			if (log_file.isChecked())
			{
				ibsvalue += ",R";
			}
			// The level is prepended after the outputs are built: console, file and info give
			// "info,stdout,R", the format onCreate parses.
			if (loginfo_info.isChecked())
			{
				ibsvalue = "info" + ibsvalue;
			} else if (loginfo_error.isChecked())
			{
				ibsvalue = "error" + ibsvalue;
			}
			logcfg.setIbsvalue(ibsvalue);
		}

		logcfg.setIbsvalue2(location);
		Long logfile_size_value = logfile_size.getValue();
		Long logfile_count_value = logfile_count.getValue();
		// Empty boxes fall back to 500 and 10, the same defaults onCreate uses.
		if (logfile_size_value == null)
		{
			logfile_size_value = 500L;
		}
		if (logfile_count_value == null)
		{
			logfile_count_value = 10L;
		}
		logcfg.setIbsvalue3(String.valueOf(logfile_size_value) + "," + String.valueOf(logfile_count_value));
		IBOSrvUtil.getBaseSrv().save(logcfg);
		onClose();
	}
}

<#import "fields.ftl" as f>
<?page title="${description!tablename}"?>
<window id="${relname}Edit" use="obvilor.system.ui.EditWindow" title="${description!tablename}" border="normal" width="600px" closable="true">
<@f.grid tablename props/>
	<hbox><button label="确定" onClick="${relname}Edit.confirm()"/></hbox>
</window>

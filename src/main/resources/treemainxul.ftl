<#import "fields.ftl" as f>
<?page title="${appdesc!appname}"?>
<window id="mainWnd" use="${mainWndClass}" app="${appname}" table="${tablename}" width="100%">
	<hbox width="100%">
		<tree use="obvilor.system.ui.common.GenTree" width="240px" rows="20" topwhere="${topwhere?xml}" expwhere="${expwhere?xml}"
			parentvalue="${parentvalue?xml}" label="${label?xml}"<#if parentimg?has_content> parentimg="${parentimg?xml}"</#if><#if childimg?has_content> childimg="${childimg?xml}"</#if> openchild="${openchild}"/>
		<vbox width="100%">
<@f.grid tablename props/>
<@f.children/>
		</vbox>
	</hbox>
</window>

package com.renvorio.ris.client.lta.imaging.view;

import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.rcp.FormRunner;
import com.renvorio.hap.ui.components.AnyControl;
import com.renvorio.hap.ui.components.BasicComponentFactory;
import com.renvorio.hap.ui.components.CardLayout;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.Panel;
import com.renvorio.hap.ui.components.swing.SwingForm;

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
////                                                                                                                           ////
////                              This class was created by the Oat, DO NOT EDIT!                                              ////
////                                                                                                                           ////
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

public class ImageAreaView extends SwingForm {
	private static final String _$$$SOURCEFILE = "ImageAreaView.oat";
	

	private Panel panelTopLevel = this.getContentPanel();
	private AnyControl anyControlEmbeddedDisplay = BasicComponentFactory.createAnyControl("f1p2eemz", this);
	private CardLayout cardLayout = BasicComponentFactory.createCardLayout();
	public ImageAreaView(Context parentContext, Form parent,String id) throws Exception {
		this(parentContext, (SwingForm)parent, false,id);
	}
	public ImageAreaView(Context parentContext, Form parent,boolean isContent,String id) throws Exception {
		super(parentContext, (SwingForm)parent, "ImageAreaView", (String) null);
		this.setApplicationRoot(isContent ? Boolean.TRUE : Boolean.FALSE);
        private_id = new XString(null,id);
	}
	public ImageAreaView(Context parentContext, Form parent) throws Exception {
		this(parentContext, (SwingForm)parent, false);
	}
	public ImageAreaView(Context parentContext, Form parent,boolean isContent) throws Exception {
		super(parentContext, (SwingForm)parent, "ImageAreaView", (String) null);
		this.setApplicationRoot(isContent ? Boolean.TRUE : Boolean.FALSE);
        
	}
	protected void initializeContent() throws Exception{

		anyControlEmbeddedDisplay.height().set(423);
		anyControlEmbeddedDisplay.layoutConstraint().set("0");
		anyControlEmbeddedDisplay.name().set("anyControlEmbeddedDisplay");
		anyControlEmbeddedDisplay.typeName().set("com.renvorio.ris.pacs.EmbeddedViewerScreen");
		anyControlEmbeddedDisplay.width().set(477);
		this.getContentPanel().addComponent(anyControlEmbeddedDisplay);
		this.getContentPanel().height().set(423);
		cardLayout.name().set("cardLayout");
		this.getContentPanel().layoutManager().set(cardLayout);
		this.getContentPanel().name().set("panelTopLevel");
		this.getContentPanel().width().set(477);
	}
	
	
	
	
	public static final String className(){
		return "com.renvorio.ris.client.lta.imaging.view.ImageAreaView";
	}
	public static final String identifier(){
		return "f1p2ccqx";
	}
	public String getIdentifier(){
		return identifier();
	}
	
	
	
	
	protected String getResourceBundleName(){
		return "com.renvorio.ris.client.lta.imaging.view.ImageAreaViewResources";
	}
	
	
	
	
	
	
	
	
	
	
	
	public float getFormatVersion() {
		return 2.3f;
	}
	public static final String staticAccessName(){
		return "";
	}
	
	
	public Integer getDefaultWidth() {
		return 477;
	}
	public Integer getDefaultHeight() {
		return 423;
	}
    
    private XString private_id;
    public XString getPrivate_id(){
        if (private_id == null){
            private_id = new XString();
        }
        return private_id;
    }

	
	@Override
	protected void activated(){
		super.activated();
	}
	
	@Override
	protected void deactivated(){
		super.deactivated();
	}
	
	private boolean baseAttributes = false;
	
	
	@Override
	public void initializeBaseAttributes() {
		if (!baseAttributes){
			try {anyControlEmbeddedDisplay.parent().set(panelTopLevel);}catch(Exception x){exceptionHandling(x);}
			super.initializeBaseAttributes();
			
			baseAttributes = true;
		}
	}
	
	
	@Override
	public void deInitializeBaseAttributes() {

		super.deInitializeBaseAttributes();
		baseAttributes = false;
	}
	
	

	
	
	
	
	
	
	

	public static void main(String[] Args) throws Exception{
		FormRunner.run(ImageAreaView.class,true);
	}
}

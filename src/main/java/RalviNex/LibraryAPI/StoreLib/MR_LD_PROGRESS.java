/*
 * Decodes a logical drive's progress block as six consecutive 4-byte slots. The slots hold an
 * active_MR_LD_PROGRESS at off, then MR_PROGRESS entries for cc, bgi, fgi, recon and disassociate
 * at off+4 through off+20. On each update, a slot that already holds an object has update called
 * on it instead of being replaced, so objects returned earlier by the getters remain the ones in
 * use. A slot cleared to null through its setter gets a new object on the next update.
 */
package RalviNex.LibraryAPI.StoreLib;

public class MR_LD_PROGRESS 
{
	private active_MR_LD_PROGRESS active_MR_LD_PROGRESS1;
	private MR_PROGRESS cc=null;
	private MR_PROGRESS bgi=null;
    private MR_PROGRESS fgi=null;
    private MR_PROGRESS recon=null;
    private MR_PROGRESS disassociate=null;
    
    public MR_LD_PROGRESS(byte[] array, int off)
    {
    	update(array, off);
    }
    
    public void update(byte[] array, int off)
    {
    	int offset=off;
    	
    	if(active_MR_LD_PROGRESS1!=null)
    		active_MR_LD_PROGRESS1.update(array, offset);
    	else
    		active_MR_LD_PROGRESS1=new active_MR_LD_PROGRESS(array, offset);
    	
    	// The stride is fixed at 4; the nested constructors and update calls get only a start
    	// index and return nothing, so no width is checked here.
    	offset+=4;
    	
    	if(cc!=null)
    		cc.update(array, offset);
    	else
    		cc=new MR_PROGRESS(array, offset);
    	
    	offset+=4;
    	
    	if(bgi==null)
    		bgi=new MR_PROGRESS(array, offset);
    	else
    		bgi.update(array, offset);
    	
    	offset+=4;
    	
    	if(fgi!=null)
    		fgi.update(array, offset);
    	else
    		fgi=new MR_PROGRESS(array, offset);
    	
    	offset+=4;
    	
    	if(recon==null)
    		recon=new MR_PROGRESS(array, offset);
    	else
    		recon.update(array, offset);
    	
    	offset+=4;
    	
    	if(disassociate==null)
    		disassociate=new MR_PROGRESS(array, offset);
    	else
    		disassociate.update(array, offset);
    }
	
	public active_MR_LD_PROGRESS getactive_MR_LD_PROGRESS1()
	{
		return this.active_MR_LD_PROGRESS1;
	}
	
	public MR_PROGRESS getcc()
	{
		return this.cc;
	}
	
	public MR_PROGRESS getbgi()
	{
		return this.bgi;
	}
	
	public MR_PROGRESS getfgi()
	{
		return this.fgi;
	}
	
	public MR_PROGRESS getrecon()
	{
		return this.recon;
	}
	
	public MR_PROGRESS getdisassociate()
	{
		return this.disassociate;
	}
	
	public void setactive_MR_LD_PROGRESS1(active_MR_LD_PROGRESS active_MR_LD_PROGRESS1)
	{
		this.active_MR_LD_PROGRESS1=active_MR_LD_PROGRESS1;
	}
	
	public void setcc(MR_PROGRESS cc)
	{
		this.cc=cc;
	}
	
	public void setbgi(MR_PROGRESS bgi)
	{
		this.bgi=bgi;
	}
	
	public void setfgi(MR_PROGRESS fgi)
	{
		this.fgi=fgi;
	}
	
	public void setrecon(MR_PROGRESS recon)
	{
		this.recon=recon;
	}
	
	public void setdisassociate(MR_PROGRESS disassociate)
	{
		this.disassociate=disassociate;
	}
    
}

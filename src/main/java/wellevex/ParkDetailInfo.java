package wellevex;

/**
 * <p>
 * * 搜索条件
 */
public final class ParkDetailInfo {
	
	public String latitude; // 纬度 
    public String longitude;   //经度 
    public String areaCode = "001"; // 区域码 
    public Integer structType;   //停车场结构类型
    public Integer scope;  //搜索范围
    public String remark = "";   //备注
    public String keyword; //搜索关键字 
    public Integer status; //停车场状态
    public String keyfrom; //关键字类别
    /**
     * Paging defaults to 10 rows per page, starting at page 1.
     */
    public Integer pageSize = 10; // 每页显示条数,默认10条
    public Integer pageNo = 1;   //当前页数 默认第一页
   
    public ParkDetailInfo() {
       
    }
}

package wellevex;

/**
 * <p>
 * * 搜索条件
 */
public final class ParkDetailInfo {
	
	public String name; // 停车场名称 
    public String address;   //停车场地址 
    public String areaCode = "001"; // 区域码 
    public Integer structType;   //停车场结构类型
    public Integer classType;  //费用类型
    public String remark = "";   //备注
    public String parkingId; //停车场编号 
    public Integer status; //停车场状态
    public String lat; //纬度
    /**
     * Paging defaults to 10 rows per page, starting at page 1.
     */
    public Integer pageSize = 10; // 每页显示条数,默认10条
    public Integer pageNo = 1;   //当前页数 默认第一页
   
    public ParkDetailInfo() {
       
    }
}

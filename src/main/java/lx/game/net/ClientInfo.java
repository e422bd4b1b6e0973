/*
 * Holds one lobby entry per player: identity, IP, link flag, admin or guest tag, start flag, map
 * name and the player's role data. BroadcastServer builds and serialises these entries, and
 * BroadcastClient rebuilds them from replies; getRoleID reads npcID from the role data.
 */
package lx.game.net;

import lx.game.RoleData;

public class ClientInfo {//客户端信息

    public static final int TAG_ADMIN = 0;    //标识管理员
    public static final int TAG_GUEST = 1;    //标识客人
    /**
     * Static, so one map-loading state is shared by all entries; setStartGame resets it to 0.
     */
    public static int loadMapState = 0;

    public String userId, userName, ip;  //用户ID, 用户名, IP地址
    public boolean isLink;   //是否链接
    public int tag;          //标识
    public boolean startGame;//开始游戏
    public String mapName = "";//游戏地图文件名
    
    //客户端新语句
    public RoleData roleClient;//RoleData数据

    public ClientInfo(String id, String name, String ip, boolean isLink, int tag, RoleData rd) {
        super();
        this.userId = id;
        this.userName = name;
        this.ip = ip;
        this.isLink = isLink;
        this.tag = tag;
        
        //客户端角色数据新结构
        this.roleClient = rd;
    }

    public int getRoleID() {
        return roleClient.npcID;//角色ID
    }
}

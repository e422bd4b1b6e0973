/*
 * Manages the game's stack of open menus and draws and drives each one. menuCmdList is the stack,
 * with the last entry on top. DrawMenuList runs MenuAI, which steps each menu's script and its
 * grow-in animation, and then draws every menu. Touches enter through PointMenuList, which walks
 * the stack from the top down and calls PointerPressed. Keys go through KeyPressedCmd to the top
 * menu only. A menu is a text list (TYPE_0), a script-driven Plays animation whose frames carry
 * MenuItem buttons (TYPE_1), or an icon grid fed from a game list (TYPE_2); TYPE_3 draws nothing.
 * An icon grid sits inside a TYPEITEM_6 button of a script menu. PointerPressed writes the grid's
 * scroll offsets dmx/dmy, and the parent's Draw_1 applies inertia and bounds to them each frame.
 * Many fields are statics shared by all menus, so touch and selection state is global.
 */
package lx.game;

import com.mygdx.game.MyGdxGame;

import java.util.ArrayList;

import lx.game.core.GraphicsJava;
import lx.game.core.Image;
import lx.game.net.BroadcastClient;
import lx.game.net.BroadcastServer;
import lx.game.net.ClientInfo;

/**
 * Each instance is one menu. The static members form the registry and hold the input state shared
 * by every open menu.
 */
public class Menu {

    /**
     * Set when a button is released to defMenuTag followed by the released item's index, then
     * passed to SoftMessage.touchID; for example, tag "bag" and item 3 give "bag3".
     */
    public static String ButtonFag;
    /**
     * 菜单类型
     */
    public static final int TYPE_0 = 0;
    /**
     * Draw switches on type: TYPE_0 goes to Draw_0, TYPE_1 to Draw_1, TYPE_2 to DrawIconMenu, and
     * TYPE_3 draws nothing.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    /**
     * 偏移类型
     */
    public static final int P_NOR = 0;//正常
    /**
     * PointerPressed stores the event kind in pType; Draw_1 applies drag inertia only while pType
     * is neither P_DOWN nor P_DES, so coasting starts after release.
     */
    public static final int P_DOWN = 1;//按下
    public static final int P_UP = 2;//释放
    public static final int P_DES = 3;//移动
    /**
     * ICON菜单类型
     */
    public static final int ICO_TYPE_0 = 0;
    public static final int ICO_TYPE_1 = 1;
    public static final int ICO_TYPE_2 = 2;

    /**
     * 拖动类型
     */
    public static final int DMTYPE_UD = 0;//纵向
    /**
     * An icon menu's dmType picks the offset that a drag moves: dmy for DMTYPE_UD or dmx for
     * DMTYPE_LR. Any other value, DMTYPE_NO included, matches neither case, so the grid ignores
     * drags.
     */
    public static final int DMTYPE_LR = 1;//横向
    public static final int DMTYPE_NO = 2;//不拖动

    /**
     * PointMenuList always offers a touch to the topmost menu. A lower menu gets it only when its
     * touchType is TOUCHTYPE_FINAL or TOUCHTYPE_TOP, and a TOUCHTYPE_TOP menu ends the downward
     * walk once it has been tried.
     */
    public static final int TOUCHTYPE_NORMAL = 1;//不覆盖菜单
    public static final int TOUCHTYPE_FINAL = 2;//覆盖所有菜单
    public static final int TOUCHTYPE_TOP = 3;//最顶一层

    /**
     * 上一点，点偏移数值
     */
    public int olddx;
    /**
     * olddx and olddy hold the pointer position of the previous drag event and are reset to the
     * press point on P_DOWN; each P_DES adds the distance moved since then to advsizeX or
     * advsizeY.
     */
    public int olddy;
    public static int olddy2;
    /**
     * 拖动方向
     */
    public int dragWay;
    /**
     * Each drag event sets dragWay by comparing the pointer with the press start: DRAG_UP or
     * DRAG_DOWN on the vertical axis, DRAG_LEFT or DRAG_RIGHT on the horizontal one. Draw_1 uses
     * it to pick the direction of inertia. In single-cell mode, release steps the selection
     * forward for UP/LEFT and back for DOWN/RIGHT.
     */
    public static final int DRAG_UP = 0;
    public static final int DRAG_DOWN = 1;
    public static final int DRAG_LEFT = 2;
    public static final int DRAG_RIGHT = 3;
    /**
     * 缩略图拖动距离X
     */
    public int advsizeX;
    /**
     * 缩略图拖动距离Y
     */
    public int advsizeY;
    /**
     * Number of drag events since the press. It divides the summed distance to give the average
     * per-event speed used for inertia; for example, advsizeY 90 over desnum 3 gives a speed of
     * 30.
     */
    public int desnum;
    /**
     * While isDrag is set, Draw_1 compares pX/pY with these each frame and counts in pTime the
     * frames the pointer stayed still.
     */
    public int pOldX;
    public int pOldY;
    /**
     * If pTime is above 4 when the finger lifts, the release zeroes tmpDragSpeedX/Y, so a drag
     * that paused before lifting ends without coasting.
     */
    public int pTime;
    /**
     * Title font: when present, Draw_0 centres it above the menu instead of drawing menuName as
     * plain text.
     */
    public ColorFont cf;
    /**
     * 是否拖动
     */
    public static boolean isDrag;
    /**
     * DrawMenuList darkens the whole screen with a translucent fill when this is 0 and at least
     * one menu is open.
     */
    public static int showRect;
    public static int runRoleAI;
    public static int runGame;
    public static int showMenuWait;
    /**
     * MenuItem 查看信息对象
     */
    public static MenuItem tmpMu;
    /**
     * Menu点击文本
     */
    public static String menuTouchtag;
    /**
     * 是否按住
     */
    public static boolean isTouch;
    /**
     * 长按
     */
    public boolean touchDownOff;
    /**
     * Lets a press switch on touchDownOff. While touchDownOff is on, Draw_1 counts the frames the
     * pointer stays at timeX/timeY. Past timeTA frames it replays a press and a release at that
     * point every timeTB frames, which repeats a held button.
     */
    public boolean touchDownOffMax;
    /**
     * touchDownTime counts still frames toward timeTA. touchDownTimeAdd counts frames between
     * repeats and returns to 0 after each replay. Both are cleared only by a real release or drag
     * (midx not -1) or by resetTouchLA.
     */
    public int touchDownTime;
    public int touchDownTimeAdd;
    /**
     * 长按菜单
     */
    public int touchFrameID = -1;
    /**
     * Script entry started through play.StartScript when a button of this menu is released; set by
     * SetTouchFrameID.
     */
    public int touchFrameScriptID;
    /**
     * Defaults to TOUCHTYPE_FINAL, so a menu covered by another still receives touches unless it
     * is changed.
     */
    public int touchType = TOUCHTYPE_FINAL;
    public String armType;
    public static int pauseDragNum;
    public static boolean menuListSet;
    public int oldState;
    /**
     * 长按坐标
     */
    public int timeX;
    /**
     * timeX/timeY are overwritten with the pointer position on every PointerPressed call; they are
     * the point that the repeat replays.
     */
    public int timeY;
    /**
     * Frames to hold before repeating starts. Held still, the first replay comes on frame 161:
     * touchDownTime passes 120 on frame 121, and touchDownTimeAdd must then pass timeTB.
     */
    int timeTA = 120;
    /**
     * Frames between repeats once started; touchDownTimeAdd must exceed 40, so a replay happens
     * every 41 frames.
     */
    int timeTB = 40;
    /**
     * When set, DrawIconMenu overrides menuIconRow with the list size (isShowSeeNum 0) or with
     * isShowSeeNum. Several list kinds set it while drawing, so the row count follows the data
     * from the next frame on.
     */
    public boolean isShowSee;
    /**
     * A fixed row count used when isShowSee is on; 0 means "use the list size". Ranking lists set
     * it to their size, and the world map to the reached chapter plus 2.
     */
    public int isShowSeeNum;
    /**
     * 装备列表___类型
     */
    public static int menuIconListType;
    /**
     * Filter type passed to Arm.GetFilterGoodsList for the ICONMENUTYPE_ARM_YB list and the '&Y'
     * tooltip command; menuIconListType does the same for the bag list and '&A'.
     */
    public static int menuIconListTypeYB;

    /**
     * Stack of open menus. The last element is drawn last, gets touches first and is the only one
     * that receives keys. AddMenu appends and stores the position in id.
     */
    public static ArrayList<Menu> menuCmdList = new ArrayList<>();
    /**
     * IsCMenu is true when cmdMenuIndex is not -1 and cmdMenuIndexID equals the top stack index. A
     * TYPE_1 menu then forwards keys to the sub-menu of item cmdMenuIndex.
     */
    public static int cmdMenuIndex = -1;
    public static int cmdMenuIndexID = -1;
    /**
     * Stack index of the menu whose button was last released (midx in PointerPressed); the short
     * SetMenuTopTxt overload targets this menu.
     */
    public static int currentCTMenuID;
    public static int selectMissionIndex;//选择的任务
    /**
     * Set by the '&S' tooltip command to the chosen position in the role's full skill list.
     */
    public static int selectSkillIndex;//选择的技能
    public static int selectArmIndex;//选择的装备
    public static int selectArmNum;//选择的装备数量
    public static Arm goods;
    /**
     * Sum of GetBuyPrice times count over bag items flagged isDel. It is recomputed by the item
     * tooltip commands while sell mode is on and reset to 0 after a sale or a cancel.
     */
    public static int menuArmOutMoney;
    /**
     * Size of the list shown by the last DrawIconMenu call, refreshed on every draw.
     */
    public static int menuArmGLNum;//列表数量
    public String GameDataName;

    //-----------------------------------------------------------
    public static final int ICONMENUTYPE_ARMBOX = 0;
    public static final int ICONMENUTYPE_ACHIEVE = 1;
    public static final int ICONMENUTYPE_MISSION = 2;
    public static final int ICONMENUTYPE_SKILL = 3;
    public static final int ICONMENUTYPE_EX = 4;//测试用
    public static final int ICONMENUTYPE_ARM_YB = 5;
    public static final int ICONMENUTYPE_ARM_BUY = 6;//购买列表
    public static final int ICONMENUTYPE_ARM_ROLE = 7;
    public static final int ICONMENUTYPE_ARM_GOD = 8;//神装
    public static final int ICONMENUTYPE_ROLEDATA_ROLELIST = 9;
    public static final int ICONMENUTYPE_MISSIONDAY = 10;//每日任务
    public static final int ICONMENUTYPE_GAMELEVEL_MGAME = 11;
    public static final int ICONMENUTYPE_CLIENT = 12;
    public static final int ICONMENUTYPE_SERVER_CLIENT = 13;
    public static final int ICONMENUTYPE_ARENA = 14;
    public static final int ICONMENUTYPE_RANKING_LEVEL = 15;
    public static final int ICONMENUTYPE_RANKING_POWER = 16;
    public static final int ICONMENUTYPE_RANKING_ARENA = 17;
    public static final int ICONMENUTYPE_RANKING_YB = 18;
    public static final int ICONMENUTYPE_RANKING_MW = 19;
    public static final int ICONMENUTYPE_ARM_YBSKILL = 20;
    public static final int ICONMENUTYPE_WELFARE_7DAY = 21;
    public static final int ICONMENUTYPE_WELFARE_XDAY = 22;
    public static final int ICONMENUTYPE_WELFARE_LEVEL = 23;
    public static final int ICONMENUTYPE_WELFARE_ONLINE = 24;
    public static final int ICONMENUTYPE_WELFARE_ACTIVE = 25;
    public static final int ICONMENUTYPE_ROLEDATA_ROLELISTMAX = 26;
    public static final int ICONMENUTYPE_MAPL = 27;
    public static final int ICONMENUTYPE_MAPW = 28;
    public static final int ICONMENUTYPE_GAMELEVEL_BOSS1 = 29;
    public static final int ICONMENUTYPE_GAMELEVEL_BOSS2 = 30;
    public static final int ICONMENUTYPE_GAMELEVEL_BOSS3 = 31;
    public static final int ICONMENUTYPE_SELECT_USER_ICON = 32;
    public static final int ICONMENUTYPE_WELFARE_ACTIVES = 33;
    public static final int ICONMENUTYPE_SELECT_USER_PKSTR = 34;
    public static final int ICONMENUTYPE_GET_SERVER_PACK = 35;
    public static final int ICONMENUTYPE_ARMROLE = 36;
    public static final int ICONMENUTYPE_HDLIST = 37;
    public static final int ICONMENUTYPE_GGLIST = 38;
    public static final int ICONMENUTYPE_WELFARE_LEVEL2 = 39;
    public static final int ICONMENUTYPE_RMB = 40;
    public static final int ICONMENUTYPE_EXPBOOK = 41;
    public static final int ICONMENUTYPE_VIP = 42;

    //-----------------------------------------------------------
    //ICO菜单---------------------
    public int icoIdx;
    /**
     * Stack position assigned by AddMenu when the menu is pushed; removals below it do not change
     * it.
     */
    public int id;
    /**
     * In a text list, idx is the focus row within the visible page, startItem the first visible
     * item and index their sum. ItemUP and ItemNext keep all three in step.
     */
    public int idx;// 设置或取得当前索引
    /**
     * In icon grids IndexMove treats index as a cell number, row * menuIconCol + column, and
     * GetPoint turns it back into a position.
     */
    public int index;// 设置或取得当前索引
    /**
     * The focus rectangle pointX/pointY/pointW/pointH is relative to menuDrawX/menuDrawY and is
     * copied from the focused item's rect by PointLocalUpdata; DrawPoint uses pointW/pointH to
     * place the marker.
     */
    public int pointX;// 焦点的x坐标
    public int pointY;// 焦点的y坐标
    /**
     * Latest pointer position from PointerPressed. Draw_1 compares it for stillness and
     * long-press, and PointLocalUpdata(int) maps it onto an icon cell.
     */
    public int pX, pY;//点击的x,y

    /**
     * Pointer position at press. During a drag the grid offset is the current position minus this,
     * plus the offset at press (dmx2/dmy2).
     */
    public int pSX, pSY;// 点击开始的x,y
    /**
     * On a TYPEITEM_10 sub-menu, dry is the last pointer y at which a drag stepped the index.
     */
    public int drx, dry;
    /**
     * Last event kind (P_DOWN, P_UP, P_DES, or P_NOR) given to PointerPressed.
     */
    public int pType;//点击类型
    public int pointW;// 焦点的w坐标
    public int pointH;// 焦点的h坐标
    /**
     * Screen-space top-left and cell size of the icon sub-menu last focused through
     * PointLocalUpdata(int); they are statics shared by all menus.
     */
    public static int mtx;
    public static int mty;
    public static int mtw;
    public static int mth;
    /**
     * menuDrawW/menuDrawH are the text list's box size, used by SetXY to centre it and by Draw_0
     * for the background, title and row layout.
     */
    public int menuDrawW;// 菜单的宽
    public int menuDrawH;// 菜单的高
    /**
     * Set by Updata to the pixel width of the first item's text, cast to byte, so widths above 127
     * come out as negative values.
     */
    public int menuSpaceW;// 文字的间距
    /**
     * Row height of a text list. Draw_0 spaces rows by it, and a TYPEITEM_10 drag steps the index
     * every half row.
     */
    public int menuSpaceH;// 行高
    /**
     * First visible row; DrawIconMenu starts at cell startItem * menuIconCol.
     */
    public int startItem;// 菜单的起始位置
    /**
     * item数量
     */
    public int itemCount;
    /**
     * 菜单焦点类型
     */
    public int menuPointType;
    /**
     * 菜单ID
     */
    public int menuID;
    /**
     * Draw_0 lays out item rows only when this is TYPE_0; for other values it draws just the
     * background and title.
     */
    public int menuType;
    /**
     * When set, Draw_0 draws this title Win.fontC above the box and grows the background upward by
     * the same amount.
     */
    public String menuName;
    public Menu oldMenu;
    /**
     * 最大显示数
     */
    public int showMax;// 一页显示的菜单个数
    /**
     * Animation used by DrawPoint as the focus marker; nothing is drawn while it is null or
     * pointAniID is -1.
     */
    public Animation pointAni;
    public int pointAniID;
    /**
     * 菜单列表
     */
    public String[] menuItem;
    public int bgColor = MCanvas.COLOR_MENUBACK;// 菜单背景色
    public int fgColor = MCanvas.COLOR_MENUFONT;// 字背景色_热点色
    /**
     * Width of one wide character measured when the menu is created, stored as a byte like fontH.
     */
    public byte fontW = (byte) Win.StringWidth("宽");// 文字宽度
    public byte fontH = (byte) Win.fontH;// 文字高度
    /**
     * Draw_0 flags: showItemText draws every row's text. showBackRect together with showFocusText
     * draws the focus row's background. showFocusText also draws the highlighted text and the
     * marker.
     */
    public boolean showItemText = true;
    public boolean showFocusText = true;
    public boolean showBackRect = true;
    public boolean showImage = false;// 是否显示图片
    public boolean showLine = false;// 是否显示线圈
    /**
     * When false, Draw skips the menu and PointMenuList does not offer it touches; SetShow,
     * SetMenus and SetMenusGroup toggle it.
     */
    public boolean show = true;// 是否显示菜单
    /**
     * Set by SetShowBack together with backOffx (padding on every side) and backType (frame style
     * passed to Win.DrawImageRect).
     */
    public boolean showBack = false;// 是否显示菜单背景
    /**
     * Chooses the draw routine (TYPE_0..TYPE_3); the constructors set TYPE_2 for icon grids and
     * TYPE_1 for script menus.
     */
    public int type;
    //点移动列表
    public static int pointTime;
    public static int pointOX;
    public static int pointOY;
    public static int pointJX;
    public static int pointJY;
    //描点
    public boolean isDrawPoint;
    //焦点ID
    public int pointID;
    //对话
    public int sayimgX = Win.GameWidth;//对话坐标
    /**
     * A value of -1 marks the slide speed as not yet set; DrawHane then sets it to half the image
     * width.
     */
    public int sayImgSpeed = -1;//对话速度

    /**
     * Action IDs of the cell backgrounds, cycled by cell: cell n draws action bakID[n %
     * bakID.length]. The first frame of the selected cell's action also holds the sub-buttons that
     * hit tests check.
     */
    public int[] bakID;//背景动作id
    /**
     * Grid shape: menuIconRow rows and menuIconCol columns of cells, each menuIconCW by menuIconCH
     * pixels.
     */
    public int menuIconRow;//行个数
    public int menuIconCol;//列个数
    public int menuIconCW;//单个宽
    public int menuIconCH;//单个高
    /**
     * Visible viewport of the grid. Its w/h size the clip in DrawIconMenu and the bounds in
     * getIconMenuWidth/Height; when it is null, the clip is just the padding.
     */
    public Rection menuIconRect;
    public Image icon;
    /**
     * Animation, button frames and script of this menu. InitScriptMenu/InitAni/InitScript create
     * it and set play.menu to this menu.
     */
    public Plays play;
    public int iconType;//图标类型
    /**
     * Selects the data list and the cell drawing; see the ICONMENUTYPE_* constants.
     */
    public int iconMenuType;//图标菜单类型
    public String showBakParam;
    /**
     * Padding around the grid viewport; the clip is widened by twice this, once on each side, and
     * it shifts the scroll limits in Draw_1.
     */
    public int showBakOffx = 0;
    public int showBakOffy = 0;
    public int showBakAniID = -1;//描点
    //绘图偏移
    public int menuDrawX;
    public int menuDrawY;
    /**
     * SetMenusGroup shows the menus of a group whose groupIndex equals the chosen index and gives
     * the rest of the group the opposite visibility.
     */
    public int groupIndex;//组下标
    public String menuGroup;//组的名称
    /**
     * 描点--普通 与 二级
     */
    public int menuPointID, menuPointIDEx, menuPointIDPD, menuPointIDZZ;//主点，次点
    //多选出售标记
    public static boolean showSelectTag;
    /**
     * Tag used by GetUIMenu, SetMenus and DelMenuID to find this menu, copied into menuTouchtag
     * whenever one of its buttons is hit.
     */
    public String defMenuTag = "";
    //拖动数
    public int dmx, dmy, dmx2, dmy2, dmOff, imgClipX, imgClipY, dmType, backOffx, backType;
    /**
     * pointButtonID is frameID + item index at press, and a release fires a button only when it
     * matches. dmTypeMove 1 turns on single-cell paging on release.
     */
    public int pointButtonID, dragNum, dmTypeMove, dragSpeed;
    public int showIDX;

    /**
     * When 1, Draw darkens the whole screen before drawing this menu.
     */
    public int showMyRect;
    /**
     * Grow-in animation state stepped by run: menuAniTime counts frames, menuAniTimeMax is the
     * scale given to play, and menuAniTimeSpd is the step, which falls by 1 per frame.
     */
    public float menuAniTime = 0;
    public float menuAniType;
    public float menuAniTimeSpd = 10;
    public float menuAniTimeMax = -50;
    //选择ID
    public int selectMID;
    /**
     * Cell that Draw_1 scrolls the grid toward, or -1 for none; set by setMenuItemID.
     */
    public int selectMObjID = -1;//选择对象的偏移
    /**
     * selectMObjIDSizeW/H start as minus the remaining distance to the target cell and are halved
     * each frame; tmpDragSpeedX/Y are the inertia speeds, each reduced by 1 per frame.
     */
    public int selectMObjIDSizeW, selectMObjIDSizeH, tmpDragSpeedX, tmpDragSpeedY;//选择偏移

    /**
     * Keeps all field defaults; play stays null, so a menu made this way needs InitAni or
     * InitScript before a script draw.
     */
    public Menu() {
    }

    /**
     * Icon-grid menu: becomes the static instance and shows 3 rows per page; play stays null here,
     * so cells draw backgrounds only once play is assigned.
     */
    public Menu(int row, int col, int rw, int ch, int[] backImgID) {
        instance = this;
        this.menuIconRow = row;
        this.menuIconCol = col;
        this.menuIconCW = rw;
        this.menuIconCH = ch;
        this.showMax = 3;
        this.type = Menu.TYPE_2;
        this.bakID = backImgID;
    }

    //脚本菜单
    public Menu(String sprFile, String acgFile, int menuX, int menuY) {
        // Script menu: stores the position, lets SetXY centre coordinates that are 0 or less, then
        // loads the animation and script.
        instance = this;
        this.menuDrawX = menuX;
        this.menuDrawY = menuY;
        // menuDrawW/H are still 0 at this point, so a non-positive coordinate becomes half the
        // screen size; for example, a 1280-wide screen gives menuDrawX 640.
        SetXY(menuX, menuY);
        InitScriptMenu(sprFile, acgFile);
        type = Menu.TYPE_1;
    }

    /**
     * The menu built most recently by either non-default constructor; IsFocus compares against it.
     */
    public static Menu instance;

    /**
     * Creates a fresh Plays linked back to this menu, loads the animation and then the script,
     * which InitScript starts at entry 0. A null, empty or "-" script name falls back to the
     * animation name.
     */
    public final void InitScriptMenu(String sprFile, String acgFile) {
        play = new Plays();
        play.menu = this;
        play.npcType = Plays.TYPE_MENU;
        if (sprFile == null || sprFile.equals("") || sprFile.equals("-")) {
            sprFile = acgFile;
        }
        InitAni(acgFile);
        InitScript(sprFile);
    }

    /**
     * Loads "/name.png" and "/name.act" from acgFile (for example "bag" gives "/bag.png" and
     * "/bag.act") as Pic.TYPE_TMP, and creates play first if it is missing.
     */
    public final void InitAni(String acgFile) {
        if (play == null) {
            play = new Plays();
            play.menu = this;
            play.npcType = Plays.TYPE_MENU;
        }
        String pngFile = "/" + acgFile + ".png";
        String actFile = "/" + acgFile + ".act";
        play.InitAni(pngFile, actFile, Pic.TYPE_TMP);
        play.npcName = acgFile;
    }

    /**
     * Reads the script from Win.Script_PATH + "/" + sprFile + ".ms", keeps its name, and starts
     * entry 0 at once.
     */
    public final void InitScript(String sprFile) {
        if (play == null) {
            play = new Plays();
            play.menu = this;
            play.npcType = Plays.TYPE_MENU;
        }
        play.scriptName = sprFile;
        play.scriptList = Win.LoadStaticScript(Win.Script_PATH + "/" + sprFile + ".ms");
        play.StartScript(0);
    }

    /**
     * Screen rectangle of button rid in frame frameID: the position is the item rect plus the
     * Plays position cast to int, and the size is copied. For example, play at (100,50) and rect
     * (20,10,80,30) give (120,60,80,30).
     */
    public static Rection getMenuItemRection(Plays play, int frameID, int rid) {
        Rection r = new Rection();
        MenuItem mi = play.frame[frameID].menuList.get(rid);
        r.x = (int) (play.x + mi.rect.x);
        r.y = (int) (play.y + mi.rect.y);
        r.w = mi.rect.w;
        r.h = mi.rect.h;
        return r;
    }

    /**
     * Returns the data list behind an icon menu type. Most cases return the static list object
     * itself rather than a new one. The two role-list types share RoleData.roleDataList. Types
     * with no case return a fresh empty list.
     */
    public final ArrayList getArmAllList(int iconMenuType) {
        ArrayList tv = new ArrayList();
        switch (iconMenuType) {
            case ICONMENUTYPE_ACHIEVE:
                tv = Achieve.achieveShowList;
                break;
            case ICONMENUTYPE_ARMBOX:
            case ICONMENUTYPE_ARMROLE:
                tv = Arm.GetFilterGoodsList(menuIconListType, Win.vGoodsAllList);
                break;
            case ICONMENUTYPE_ARM_BUY:
                tv = Win.vGoodsBuy;
                break;
            case ICONMENUTYPE_ARM_ROLE:
                tv = Win.role.armList;
                break;
            case ICONMENUTYPE_ARM_GOD:
                tv = Arm.godList;
                break;
            case ICONMENUTYPE_ROLEDATA_ROLELIST:
                tv = RoleData.roleDataList;
                break;
            case ICONMENUTYPE_MISSIONDAY:
                tv = MissionDay.missionDayList;
                break;
            case ICONMENUTYPE_GAMELEVEL_MGAME:
                tv = GameLevels.listMiniGame;
                break;
            case ICONMENUTYPE_GAMELEVEL_BOSS1:
                tv = GameLevels.listBOSS1rnd;
                break;
            case ICONMENUTYPE_GAMELEVEL_BOSS2:
                tv = GameLevels.listBOSS2;
                break;
            case ICONMENUTYPE_GAMELEVEL_BOSS3:
                tv = GameLevels.listBOSS3;
                break;
            case ICONMENUTYPE_SKILL:
                tv = Win.role.skillListAll;
                break;
            case ICONMENUTYPE_CLIENT:
                tv = BroadcastServer.clientList;
                break;
            case ICONMENUTYPE_SERVER_CLIENT:
                tv = BroadcastClient.serverClientList;
                break;
            case ICONMENUTYPE_ARM_YB:
                tv = Arm.GetFilterGoodsList(menuIconListTypeYB, Win.role.bbList, Arm.FILTER_VICE);
                break;
            case ICONMENUTYPE_ARENA:
                tv = Arena.list;
                break;
            case ICONMENUTYPE_RANKING_LEVEL:
                tv = Ranking.listLevel;
                break;
            case ICONMENUTYPE_RANKING_POWER:
                tv = Ranking.listPower;
                break;
            case ICONMENUTYPE_RANKING_ARENA:
                tv = Ranking.listArena;
                break;
            case ICONMENUTYPE_RANKING_YB:
                tv = Ranking.listYB;
                break;
            case ICONMENUTYPE_RANKING_MW:
                tv = Ranking.listMW;
                break;
            case ICONMENUTYPE_ARM_YBSKILL:
                tv = Win.role.bbSkillList;
                break;
            case ICONMENUTYPE_WELFARE_7DAY:
                tv = Welfare.list7Day;
                break;
            case ICONMENUTYPE_WELFARE_XDAY:
                tv = Welfare.listXDayshowList;
                break;
            case ICONMENUTYPE_WELFARE_LEVEL:
                tv = Welfare.listLevelshowList;
                break;
            case ICONMENUTYPE_WELFARE_LEVEL2:
                tv = Welfare.listLevel2showList;
                break;
            case ICONMENUTYPE_WELFARE_ACTIVES:
                tv = Welfare.listActiveList;
                break;
            case ICONMENUTYPE_WELFARE_ONLINE:
                tv = Welfare.listOnline;
                break;
            case ICONMENUTYPE_WELFARE_ACTIVE:
                tv = Welfare.listActive;
                break;
            case ICONMENUTYPE_ROLEDATA_ROLELISTMAX:
                tv = RoleData.roleDataList;
                break;
            case ICONMENUTYPE_MAPL:
                tv = GameLevels.listLevels;
                break;
            case ICONMENUTYPE_MAPW:
                tv = GameLevelsWorld.listWorlds;
                break;
            case ICONMENUTYPE_GET_SERVER_PACK:
                tv = Welfare.listServerPackList;
                break;
            case ICONMENUTYPE_HDLIST:
                tv = Welfare.hdList;
                break;
            case ICONMENUTYPE_GGLIST:
                tv = Welfare.ggList;
                break;
            case ICONMENUTYPE_RMB:
                tv = Vip.RMBList;
                break;
            case ICONMENUTYPE_EXPBOOK:
                tv = Arm.GetFilterGoodsList(Arm.TYPE_ITEM_200, Win.vGoodsAllList, Arm.FILTER_VICE);
                break;
            case ICONMENUTYPE_VIP:
                tv = Vip.VIPList;
                break;
        }
        return tv;
    }

    //-----------------------------------------------------------
    public final void DrawIconMenu(GraphicsJava g) {
        // Draws the visible cells of an icon grid. It fetches the data list, records its size,
        // adjusts the row count, and clips to the padded viewport. For every cell it computes the
        // position, draws the background action with its sub-buttons, and then draws the
        // list-specific contents, focus marker and labels.
        getArmAllList(iconMenuType);
        ArrayList tv = getArmAllList(iconMenuType);
        menuArmGLNum = tv.size();
        // With isShowSeeNum 0, the row count follows the list size, and isDrag is raised when it
        // changes so that Draw_1 re-clamps the scroll; for example, 7 items in 1 column give 7
        // rows.
        if (isShowSee) {
            if (isShowSeeNum == 0) {
                if (menuArmGLNum != menuIconRow) {
                    isDrag = true;
                }
                menuIconRow = menuArmGLNum;
            } else {
                this.menuIconRow = isShowSeeNum;
            }
        }
        // First cell index drawn; for example, startItem 2 with 4 columns starts at cell 8. It
        // grows by one per cell, hidden cells included, so it always equals (startItem + i) *
        // menuIconCol + j.
        int iconIndex = startItem * menuIconCol;
        int cw = 0;
        int ch = 0;
        if (menuIconRect != null) {
            cw = menuIconRect.w;
            ch = menuIconRect.h;
        }
        // The clip is the viewport widened by the padding on each side; for example, menuDrawX
        // 100, showBakOffx 10 and width 400 give a clip from x 90, 420 wide.
        int clipX = menuDrawX - showBakOffx;
        int clipY = menuDrawY - showBakOffy;
        int clipW = cw + showBakOffx * 2;
        int clipH = ch + showBakOffy * 2;
        g.clipGroup(clipX, clipY, clipW, clipH);
        for (int i = 0; i < menuIconRow; i++) {
            for (int j = 0; j < menuIconCol; j++) {
                // The padding cancels against clipX, so tx works out to menuDrawX + j * menuIconCW
                // + dmx, and ty likewise uses menuDrawY and dmy.
                int tx = j * menuIconCW + showBakOffx + dmx + clipX;
                int ty = i * menuIconCH + showBakOffy + dmy + clipY;
                // A cell is drawn only if it overlaps vertically: its bottom must be below 0 and
                // its top above the clip bottom. Horizontally the test is the same; clipGroup
                // trims what remains.
                if (ty + menuIconCH > 0 && ty < clipY + clipH) {

                    if (tx + menuIconCW > 0 && tx < clipX + clipW) {
                        /**
                         * 物件判断
                         */
                        boolean isout = MyUtil.IsVectorOut(iconIndex, tv);
                        if (play != null) {
                            // The background action alternates by cell; with two IDs in bakID,
                            // even cells use the first and odd cells the second.
                            play.SetAction(bakID[iconIndex % bakID.length]);
                            play.Draw(g, tx, ty);
                            // The sub-buttons of the shown frame are reused for every cell, so
                            // state and buttonReSize are reset and recomputed per cell before
                            // drawing. Only the cell equal to menuPointIDPD, on the button whose
                            // buttonOder matches its position, is enlarged.
                            if (play.IsDrawData()) {
                                for (int m = 0; m < play.frame[play.frameID].menuList.size(); m++) {
                                    MenuItem mu = play.frame[play.frameID].menuList.get(m);
                                    mu.buttonReSize = false;
                                    mu.state = 0;
                                    if (mu.buttonOder == m) {
                                        if (iconIndex == menuPointIDPD) {
                                            mu.buttonReSize = true;
                                        }
                                    }
                                    // Button state comes from the cell's data object, so one
                                    // button frame can show each row as, for example, claimable or
                                    // claimed; it stays 0 when the cell is past the list end.
                                    switch (iconMenuType) {
                                        case ICONMENUTYPE_ACHIEVE:
                                            /**
                                             * 给数据选择对应的按键状态...
                                             */
                                            if (iconIndex < tv.size()) {
                                                Achieve ach = (Achieve) tv.get(iconIndex);
                                                mu.state = ach.state;
                                            }
                                            break;
                                        case ICONMENUTYPE_MISSIONDAY:
                                            if (iconIndex < tv.size()) {
                                                MissionDay misd = (MissionDay) tv.get(iconIndex);
                                                mu.state = misd.state;
                                            }
                                            break;
                                        case ICONMENUTYPE_WELFARE_7DAY:
                                        case ICONMENUTYPE_WELFARE_XDAY:
                                        case ICONMENUTYPE_WELFARE_LEVEL:
                                        case ICONMENUTYPE_WELFARE_ONLINE:
                                        case ICONMENUTYPE_WELFARE_ACTIVE:
                                        case ICONMENUTYPE_WELFARE_LEVEL2:
                                            if (iconIndex < tv.size()) {
                                                Welfare wf = (Welfare) tv.get(iconIndex);
                                                mu.state = wf.state;
                                            }
                                            break;
                                        // A server pack the player has not fetched yet shows state
                                        // 1 and also marks its Welfare as WELFARE_OK, so this draw
                                        // pass writes to the data; one already fetched shows state
                                        // 2.
                                        case ICONMENUTYPE_GET_SERVER_PACK:
                                            if (iconIndex < tv.size()) {
                                                if (tv.size() > 0) {
                                                    Welfare wf = (Welfare) tv.get(iconIndex);
                                                    if (!Welfare.isGetServerID(wf.id)) {
                                                        mu.state = 1;
                                                        wf.state = Welfare.WELFARE_OK;
                                                    } else {
                                                        mu.state = 2;
                                                    }
                                                }
                                            }
                                            break;
                                        // On the "select" button, state 0 means not activated, 1
                                        // activated, and 2 activated and at war; the "main" button
                                        // shows 1 only for the captain.
                                        case ICONMENUTYPE_ROLEDATA_ROLELISTMAX:
                                            if (iconIndex < tv.size()) {
                                                RoleData rd = (RoleData) tv.get(iconIndex);

                                                if ("select".equals(mu.name)) {
                                                    if (!rd.isActivation) {
                                                        mu.state = 0;
                                                    } else {
                                                        mu.state = 1;
                                                        if (rd.isWar) {
                                                            mu.state = 2;
                                                        }
                                                    }
                                                }
                                                if ("main".equals(mu.name)) {
                                                    mu.state = 0;
                                                    if (rd.identity == Plays.IDENTITY_CAPTAIN) {
                                                        mu.state = 1;
                                                    }
                                                }
                                            }
                                            break;
                                    }
                                    // Each button is drawn at the cell origin, with its position
                                    // in the frame passed along.
                                    mu.Draw(g, tx, ty, play, 0, null, m);
                                }
                            }
                        }
                        /**
                         * 醒目的选择处理
                         */
                        Arm arm = null;
                        switch (iconMenuType) {
                            case ICONMENUTYPE_ARMBOX://仓库Arm
                                if (!isout) {
                                    arm = (Arm) tv.get(iconIndex);
                                }
                                // A showMax of -1 hides all bag contents. Otherwise the cell shows
                                // the selection marker, the icon and the count, and in sell mode
                                // an extra mark module plus a second one for items flagged isDel.
                                if (showMax != -1) {
                                    if (iconIndex == selectMID) {
                                        DrawPoint(g, tx, ty);
                                    }
                                    if (arm != null) {
                                        Arm.DrawIcon(g, arm, tx + 7, ty + 6, 100, 0, 0);
                                        g.DrawString("x" + arm.num.GetValue(), tx + 12, ty + 60);
                                        if (showSelectTag) {
                                            Arm.GameArm.DrawModule(g, tx + 56, ty + 4, 134, GraphicsJava.TRANS_NONE);
                                            if (arm.isDel) {
                                                Arm.GameArm.DrawModule(g, tx + 59, ty + 7, 133, GraphicsJava.TRANS_NONE);
                                            }
                                        }
                                    }
                                }
                                break;
                            case ICONMENUTYPE_ARM_GOD://神器
                                if (!isout) {
                                    arm = (Arm) tv.get(iconIndex);
                                }
                                if (iconIndex == selectMID) {
                                    DrawPoint(g, tx, ty);
                                }
                                if (arm != null) {
                                    // Artifacts that are not activated are drawn at alpha 20 with
                                    // a tint. They show an activatable module when godIsActivation
                                    // allows it and the 未激活 label otherwise.
                                    int cor = 0;
                                    int alp = 100;
                                    if (arm.activation == Arm.ACTIVATION_NO) {
                                        cor = 0xffffffff;
                                        alp = 20;
                                    }
                                    Arm.DrawIcon(g, arm, tx + 13, ty + 15, alp, cor, 0);
                                    int color = arm.getArmYBColor();
                                    arm.getArmLV();
                                    arm.GetAttackSum();
                                    g.SetColor(color);
                                    if (arm.activation == Arm.ACTIVATION_NO) {
                                        if (arm.godIsActivation()) {
                                            play.DrawModule(g, tx - 5, ty + 60, 1630, GraphicsJava.TRANS_NONE);
                                        } else {
                                            g.DrawString("未激活", tx + 45, ty + 80, 14, GraphicsJava.LOCAL_C);
                                        }
                                    }
                                    // Marked as equipped when the artifact's activationRoleID is
                                    // the current role's npcID.
                                    if (arm.activationRoleID == Win.role.npcID) {
                                        g.DrawString("已装备", tx + 50, ty + 80, 14, GraphicsJava.LOCAL_C);
                                    }
                                }
                                break;
                            case ICONMENUTYPE_ARM_YB:
                                if (!isout) {
                                    arm = (Arm) tv.get(iconIndex);
                                }
                                if (iconIndex == selectMID) {
                                    DrawPoint(g, tx, ty);
                                }
                                if (arm != null) {
                                    int cor = 0;
                                    int alp = 100;
                                    if (arm.activation == Arm.ACTIVATION_NO) {
                                        cor = 0xffffffff;
                                        alp = 20;
                                    }
                                    Arm.DrawIcon(g, arm, tx + 10, ty + 10, alp, cor, 0);
                                    int color = arm.getArmYBColor();
                                    g.SetColor(color);
                                    // For an item that is not activated, isact records whether it
                                    // can be activated: if it can, an animation is drawn, and if
                                    // it cannot, a lock module. An activated item shows Lv
                                    // current/max. At max level it draws a highlight when the
                                    // pieces held reach stars + 1; for example, 2 stars need 3
                                    // pieces.
                                    boolean isact = false;
                                    if (arm.activation == Arm.ACTIVATION_NO) {
                                        isact = Arm.GetArmIdIsActivation(arm.ID);
                                    }
                                    if (arm.activation == Arm.ACTIVATION_NO) {
                                        if (!isact) {
                                            play.DrawModule(g, tx + 25, ty + 25, 707, GraphicsJava.TRANS_NONE);
                                        }
                                    } else {
                                        int yblvmax = arm.getArmSSMAX();
                                        int yblv = arm.getArmLV();
                                        play.DrawModule(g, tx + 4, ty, 683, GraphicsJava.TRANS_NONE);
                                        g.DrawString("Lv" + yblv + "/" + yblvmax, tx + 15, ty, 12);
                                        if (yblv > 0) {
                                            if (yblv == yblvmax) {
                                                int num1 = arm.getArmSS() + 1;
                                                int num2 = Arm.GetArmIdNum(arm.getUseCCID());
                                                if (num2 >= num1) {
                                                    play.DrawAnimation(g, tx + 40, ty + 40, 306, GraphicsJava.TRANS_NONE);
                                                }
                                            }
                                        }
                                    }
                                    int atkYB = arm.GetAttackSum();
                                    g.DrawString(atkYB + "", tx + 33, ty + 74, 12);
                                    if (isact) {
                                        play.DrawAnimation(g, tx + 40, ty + 40, 305, GraphicsJava.TRANS_NONE);
                                    }
                                    //升星
                                    int ybss = arm.getArmSS();
                                    int ssw = ybss * 10;
                                    for (int k = 0; k < ybss; k++) {
                                        Arm.DrawIconEX(g, tx + k * 10 + 40 - ssw / 2, ty + 65, 0, Arm.ICONEX_MINSTAR, false);
                                    }
                                }
                                break;
                            case ICONMENUTYPE_EX://测试
                                break;
                            // A shop row: the name's ColorFont is built once and cached on the
                            // item. The row shows price and daily purchase count.
                            case ICONMENUTYPE_ARM_BUY://购买列表
                                if (!isout) {
                                    arm = (Arm) tv.get(iconIndex);
                                }
                                if (arm != null) {
                                    Arm.DrawIcon(g, arm, tx + 30, ty + 21, 100, 0, 0);
                                    Arm.DrawIconEX(g, tx + 104, ty + 53, -25, Arm.ICONEX_DIC);
                                    if (arm.cfName == null) {
                                        arm.cfName = ColorFont.GetColorFont(arm.name, 16);
                                    }
                                    if (arm.cfName != null) {
                                        arm.cfName.Draw(g, tx + 115, ty + 30);
                                    }
                                    g.DrawString(arm.priceGet.GetValue() + "", tx + 155, ty + 90, 18, GraphicsJava.LOCAL_L);
                                    g.DrawString("今日可购买" + arm.getNum.GetValue() + "次", tx + 315, ty + 95, 18, GraphicsJava.LOCAL_C);
                                }
                                break;
                            // A role equipment cell: the name is centred above the icon in the
                            // colour Arm.leveColor gives for the item's colour grade.
                            case ICONMENUTYPE_ARM_ROLE:
                                if (!isout) {
                                    Arm rolearm = (Arm) tv.get(iconIndex);
                                    if (rolearm != null) {
                                        Arm.DrawIcon(g, rolearm, tx, ty, 100, 0, -4);
                                        int armcolor = Arm.leveColor[rolearm.getColor()];
                                        g.SetColor(armcolor);
                                        g.DrawString(rolearm.name, tx + 35, ty + 2, 18, GraphicsJava.LOCAL_C);
                                    }
                                }
                                break;
                            case ICONMENUTYPE_ROLEDATA_ROLELIST:
                                if (!isout) {
                                    RoleData data = (RoleData) tv.get(iconIndex);
                                }
                                break;
                            // Turns on isShowSee, so from the next frame the grid has one row per
                            // achievement.
                            case ICONMENUTYPE_ACHIEVE://成就
                                isShowSee = true;
                                if (!isout) {
                                    Achieve ach = (Achieve) tv.get(iconIndex);
                                    ach.draw(g, tx + 20, ty + 10);
                                }
                                break;
                            // A skill counts as equipped when any skill in the current RoleData's
                            // skillList has the same id. The unlock label appears while
                            // RoleData.getRoleLevelUP() is below the skill's NeedAdvanceLv.
                            case ICONMENUTYPE_SKILL://技能系统
                                if (!isout) {
                                    Skill sk = (Skill) tv.get(iconIndex);
                                    if (sk != null) {
                                        Skill.DrawIcon(g, sk, tx + 2, ty + 2, 0);
                                        Skill.GameSkill.DrawModule(g, tx + 3, ty + 4, 27, 0.0F, 0.0F);

                                        boolean isAdd = false;
                                        RoleData rd = RoleData.GetRoleData();
                                        for (int k = 0; k < rd.skillList.size(); k++) {
                                            Skill rsk = rd.skillList.get(k);
                                            if (rsk != null) {
                                                if (sk.id == rsk.id) {
                                                    isAdd = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (isAdd) {
                                            Skill.GameSkill.DrawModule(g, tx + 2, ty + 68, 26, 0.0F, 0.0F);
                                            g.DrawString("已装备", tx + 54, ty + 92, 18, GraphicsJava.LOCAL_C);
                                        }
                                        if (RoleData.getRoleLevelUP() < sk.skTab.NeedAdvanceLv) {
                                            g.DrawString(sk.skTab.NeedAdvanceLv + "阶开启", tx + 54, ty + 62, 18, GraphicsJava.LOCAL_C);
                                        }
                                    } else {
                                        return;
                                    }
                                }
                                break;

                            case ICONMENUTYPE_MISSION://任务系统
                                break;

                            // The icon ID is star - 1 + 98, and stars are 15 px apart centred on
                            // tx + 35; 3 stars give ssw 45 and x = tx + 13, 28 and 43. Three
                            // reward icons at 70 px steps carry the exp, money and pow values.
                            case ICONMENUTYPE_MISSIONDAY:
                                if (!isout) {
                                    MissionDay misd = (MissionDay) tv.get(iconIndex);
                                    Arm.DrawIcon(g, misd.star - 1 + 98, tx + 6, ty + 4, 100, 0, 0);
                                    int ssw = misd.star * 15;
                                    for (int k = 0; k < misd.star; k++) {
                                        Arm.DrawIconEX(g, tx + k * 15 + 35 - ssw / 2, ty + 55, 0, Arm.ICONEX_MINSTAR, false);
                                    }
                                    for (int k = 0; k < bakID.length; k++) {
                                    }
                                    misd.setName();
                                    g.DrawString(misd.name, tx + 100, ty + 5);
                                    if (misd.state == MissionDay.STATE_GET) {
                                        g.DrawString("前往", tx + 300, ty + 5);
                                    }
                                    int[] ico = {127, 116, 118};
                                    int icox = 147;
                                    int icoy = 40;
                                    int icow = 70;
                                    for (int k = 0; k < ico.length; k++) {
                                        Arm.DrawIcon(g, ico[k], tx + 130 + k * 70, ty + 46, 100, 0, -45);
                                        switch (k) {
                                            case 0:
                                                g.DrawString(misd.boundsExp.GetValue() + "", tx + icox + k * icow, ty + icoy, 12);
                                                break;
                                            case 1:
                                                g.DrawString(misd.boundsMoney.GetValue() + "", tx + icox + k * icow, ty + icoy, 12);
                                                break;
                                            case 2:
                                                g.DrawString(misd.boundsPow.GetValue() + "", tx + icox + k * icow, ty + icoy, 12);
                                                break;
                                        }
                                    }
                                    g.DrawString("奖励", tx + 100, ty + icoy, 14);
                                }
                                break;
                            // A mini-game row: remaining plays, name, a marker for mission levels,
                            // and rewards parsed from boundTxt into a new GameBounds on every
                            // draw. The level requirement shows while Win.level + 1 is below
                            // useRoleLevel.
                            case ICONMENUTYPE_GAMELEVEL_MGAME:
                                if (!isout) {
                                    GameLevels gl = (GameLevels) tv.get(iconIndex);
                                    /**
                                     * 剩余次数
                                     */
                                    g.SetColor(Arm.ARM_COLOR_0);
                                    g.DrawString(gl.openGameNum.GetValue() + "次", tx + 75, ty + 51, 12);
                                    /**
                                     * 关卡名字
                                     */
                                    g.DrawString(gl.name, tx + 285, ty + 22, 20);
                                    /**
                                     * 任务关卡
                                     */
                                    if (MissionDay.isMissionLevel(gl)) {
                                        GameLevels.ani.DrawAnimation(g, tx + 30, ty + 18, 34, GraphicsJava.TRANS_NONE);
                                    }
                                    /**
                                     * 关卡目标奖励显示
                                     */
                                    if (gl != null) {
                                        String bounds = gl.boundTxt;
                                        if (bounds != null) {
                                            GameBounds gb = new GameBounds(bounds);
                                            gb.draw(g, tx + 459, ty + 7, 83);
                                        }
                                    }
                                    if (Win.level.GetValue() + 1 < gl.useRoleLevel) {
                                        g.SetColor(Arm.ARM_COLOR_5);
                                        g.DrawString(gl.useRoleLevel + "级进入", tx + 15, ty, 12);
                                    }
                                }
                                break;
                            // Both client lists show the user name and the RoleData animation for
                            // the client's role ID, anchored 176 px below the cell top.
                            case ICONMENUTYPE_CLIENT:
                            case ICONMENUTYPE_SERVER_CLIENT:
                                if (!isout) {
                                    if (!tv.isEmpty()) {
                                        ClientInfo ci = (ClientInfo) tv.get(iconIndex);
                                        String read = "";
                                        g.DrawString(ci.userName + " " + read, tx + 70, ty, 14, GraphicsJava.LOCAL_C);
                                        RoleData rd = RoleData.GetRoleData(ci.getRoleID());
                                        rd.ani.DrawSpire(tx + 66, ty + 176, false);//英雄是 Spine
                                    } else {
                                        return;
                                    }
                                }
                                break;
                            // Even-indexed opponents are drawn 67 px lower than odd ones, which
                            // staggers the row.
                            case ICONMENUTYPE_ARENA:
                                if (!isout) {
                                    if (iconIndex < tv.size()) {
                                        UserData ud = (UserData) tv.get(iconIndex);
                                        /**
                                         * 显示队列
                                         */
                                        int offy = 0;
                                        if (iconIndex % 2 == 0) {
                                            offy = 67;
                                        }
                                        UserData.drawArena(g, ud, tx, ty + offy);
                                        g.SetColor(Arm.ARM_COLOR_0);
                                        g.DrawString("查看", tx + 105, ty + 105, 12);
                                    } else {
                                        return;
                                    }
                                }
                                break;
                            // Ranking lists switch on isShowSee with isShowSeeNum equal to the
                            // list size, so the grid has exactly one row per entry.
                            case ICONMENUTYPE_RANKING_LEVEL:
                            case ICONMENUTYPE_RANKING_POWER:
                            case ICONMENUTYPE_RANKING_ARENA:
                            case ICONMENUTYPE_RANKING_YB:
                            case ICONMENUTYPE_RANKING_MW:
                                if (!isout) {
                                    isShowSee = true;
                                    isShowSeeNum = tv.size();
                                    if (iconIndex < tv.size()) {
                                        UserData ud = (UserData) tv.get(iconIndex);
                                        /**
                                         * 显示队列
                                         */
                                        UserData.drawRanking(g, ud, tx, ty);
                                        g.SetColor(Arm.ARM_COLOR_0);
                                    } else {
                                        return;
                                    }
                                }
                                break;
                            // The shown attack is Win.GetNumCent of the role's Atk and the skill's
                            // level attack; the level label is levelsk + 1, so stored level 0
                            // shows as Lv1.
                            case ICONMENUTYPE_ARM_YBSKILL:
                                if (!isout) {
                                    Arm bbsk = (Arm) tv.get(iconIndex);
                                    Arm.DrawBK(g, 136, tx + 10, ty + 10, 100, 0, 0);
                                    Arm.DrawIcon(g, bbsk.imgID, tx + 10, ty + 10, 100, 0, 0);
                                    Skill ybsk = bbsk.getSkill();
                                    float skatkcent = ybsk.GetLevelAttack();
                                    int atk = (int) Win.GetNumCent(Win.role.warSx.Atk, skatkcent);
                                    g.SetColor(Arm.ARM_COLOR_0);
                                    g.DrawString("Lv" + (bbsk.levelsk + 1), tx + 10, ty + 2, 12, GraphicsJava.LOCAL_L, 1);
                                    g.DrawString("" + atk, tx + 10, ty + 20, 12, GraphicsJava.LOCAL_L, 1);
                                    ybsk.drawBuffUI(g, tx + 17, ty + 60);
                                }
                                break;
                            // Welfare lists also switch on isShowSee so the rows follow the list,
                            // and each kind draws its reward block and caption at its own offsets.
                            case ICONMENUTYPE_WELFARE_ONLINE:
                            case ICONMENUTYPE_WELFARE_ACTIVE:
                            case ICONMENUTYPE_WELFARE_ACTIVES:
                            case ICONMENUTYPE_WELFARE_LEVEL:
                            case ICONMENUTYPE_WELFARE_LEVEL2:
                            case ICONMENUTYPE_WELFARE_XDAY:
                            case ICONMENUTYPE_WELFARE_7DAY:
                                isShowSee = true;
                                if (!isout) {
                                    Welfare wf = (Welfare) tv.get(iconIndex);
                                    int strX = 25;
                                    int strY = 12;
                                    int icoX = 20;
                                    int icoY = 30;
                                    switch (iconMenuType) {
                                        case ICONMENUTYPE_WELFARE_7DAY:
                                            /**
                                             * 日期标签
                                             */
                                            NumImg.DrawImageNum(g, "" + (iconIndex + 1), tx + 40, ty + 15, 8);
                                            wf.draw(g, tx + 16, ty + 64);
                                            g.DrawString("价值" + wf.price + "元", tx + 45, ty + 140, 16, GraphicsJava.LOCAL_C);
                                            break;
                                        case ICONMENUTYPE_WELFARE_XDAY:
                                            wf.draw(g, tx + icoX, ty + icoY);
                                            g.DrawString("第" + wf.name + "天", tx + strX, ty + strY);
                                            break;
                                        case ICONMENUTYPE_WELFARE_LEVEL:
                                            wf.draw(g, tx + icoX, ty + icoY);
                                            g.DrawString("玩家等级达到" + wf.al.RoleLevel + "级", tx + strX, ty + strY);
                                            break;
                                        case ICONMENUTYPE_WELFARE_LEVEL2:
                                            wf.draw(g, tx + icoX, ty + icoY);

                                            // The purchase label picks between its two texts on
                                            // whether Win.mc3 reads 1.
                                            String buy = "(未购买)";
                                            if (Win.mc3.GetValue() == 1) {
                                                buy = "(已购买)";
                                            }
                                            g.DrawString("等级达到" + wf.af.FundLevel + "级" + "   " + buy, tx + strX, ty + strY);
                                            break;
                                        case ICONMENUTYPE_WELFARE_ONLINE:
                                            wf.draw(g, tx + icoX, ty + icoY);
                                            // wf.time is divided by 60 for the minutes label; a
                                            // countdown shows while wf.time minus
                                            // GameTimes.gamePlayCurrTime is positive. For example,
                                            // 600 shows 10, and after 450 played the countdown
                                            // formats 150.
                                            g.DrawString("领取时间" + (wf.time / 60) + "分钟", tx + strX, ty + strY);
                                            int time = wf.time - GameTimes.gamePlayCurrTime;
                                            if (time > 0) {
                                                String ts = GameTimes.getTimeFormat(time);
                                                g.DrawString("剩余:" + ts, tx + 660, ty + 30, 14);
                                            }
                                            break;
                                        case ICONMENUTYPE_WELFARE_ACTIVE:
                                            wf.setWSize(75);
                                            wf.draw(g, tx + 170, ty + 9);
                                            g.DrawString(wf.active + "", tx + 75, ty + 2);
                                            break;
                                        case ICONMENUTYPE_WELFARE_ACTIVES:
                                            g.DrawString(wf.name + "+" + wf.active, tx + 75, ty + 2, 16);
                                            break;
                                    }
                                } else {
                                    return;
                                }
                                break;
                            // Compares this item's getEquipPower with the role's item in the same
                            // slot (0 when that slot is empty); for example, 500 against 420 gives
                            // +80. Zero or more picks ARM_COLOR_1 and icon 263, a loss picks
                            // ARM_COLOR_5 and icon 264.
                            case ICONMENUTYPE_ARMROLE:
                                if (!isout) {
                                    arm = (Arm) tv.get(iconIndex);
                                }
                                isShowSee = true;
                                if (arm != null) {
                                    Arm.DrawIcon(g, arm, tx + 10, ty + 10, 100, 0, -8);
                                    int index = Arm.getRoleArmLocal(arm);
                                    Arm rArm = Arm.getRoleArm(index);
                                    int rAPower = 0;
                                    if (rArm != null) {
                                        rAPower = rArm.getEquipPower();
                                    }
                                    int Apower = arm.getEquipPower() - rAPower;
                                    String txt = arm.name + "x1";
                                    g.DrawString(txt, tx + 85, ty + 15);
                                    int tsid = 264;
                                    int color = Arm.ARM_COLOR_5;
                                    if (Apower >= 0) {
                                        color = Arm.ARM_COLOR_1;
                                        tsid = 263;
                                    }
                                    g.SetColor(color);
                                    g.DrawString("战力" + arm.getEquipPower(), tx + 85, ty + 50);
                                    Arm.DrawIcon(g, tsid, tx + 165, ty + 47, 100, 0, 0);
                                }
                                break;
                            // Rows are limited to the reached chapter + 2, so at most one chapter
                            // beyond the reached one is listed. Chapters with woidID above the
                            // reached one show a lock animation; the others show their star count
                            // out of 18.
                            case ICONMENUTYPE_MAPW:
                                //章节ID 大于 已通过ID 则显示锁定
                                GameLevels.getWIDstate();
                                isShowSee = true;
                                isShowSeeNum = GameLevels.getWIDstate() + 2;
                                if (!isout) {
                                    GameLevelsWorld glw = (GameLevelsWorld) tv.get(iconIndex);
                                    g.SetColor(Arm.ARM_COLOR_0);
                                    g.DrawString("第" + (iconIndex + 1) + "章", tx + 15, ty + 42, 14);
                                    if (glw.cf == null) {
                                        glw.cf = ColorFont.GetColorFont(glw.name, 18);
                                    }
                                    if (glw.cf != null) {
                                        glw.cf.Draw(g, tx + 75, ty + 15);
                                    }
                                    if (glw.woidID > GameLevels.getWIDstate()) {
                                        play.DrawAnimation(g, tx + 2, ty, 63, GraphicsJava.TRANS_NONE);
                                    } else {
                                        int starNum = GameLevels.getWIDStarNum(iconIndex);
                                        g.DrawString(starNum + "/18", tx + 155, ty + 60, 14);
                                        play.DrawModule(g, tx + 130, ty + 40, 247, GraphicsJava.TRANS_NONE);
                                    }
                                }
                                break;
                            // Level cells read from the selected chapter's slice of listLevels:
                            // entry selectLevelWID * GameLevels.MLVNUM + cell. For example, with
                            // MLVNUM 6, chapter 2, cell 3 reads entry 15. Levels with ID above
                            // getLevelNorState() show a lock.
                            case ICONMENUTYPE_MAPL:
                                if (!isout) {
                                    int idx = Win.selectLevelWID * GameLevels.MLVNUM + iconIndex;
                                    if (idx < tv.size()) {
                                        GameLevels gl = (GameLevels) tv.get(idx);
                                        int[] ta = {263, 264, 265, 266};
                                        play.DrawModule(g, tx, ty, ta[iconIndex % ta.length], GraphicsJava.TRANS_NONE);
                                        play.DrawModule(g, tx, ty, 243, GraphicsJava.TRANS_NONE);
                                        g.SetColor(Arm.ARM_COLOR_0);
                                        if (gl.cf == null) {
                                            gl.cf = ColorFont.GetColorFont("关卡" + gl.name, 16);
                                        }
                                        if (gl.cf != null) {
                                            gl.cf.Draw(g, tx + 10, ty + 25);
                                        }
                                        for (int k = 0; k < gl.star; k++) {
                                            play.DrawModule(g, tx + 67 + k * 25, ty + 115, 247, GraphicsJava.TRANS_NONE);
                                        }
                                        int lstate = GameLevels.getLevelNorState();
                                        if (gl.ID > lstate) {
                                            play.DrawAnimation(g, tx, ty, 71, GraphicsJava.TRANS_NONE);
                                        }
                                    }
                                }
                                break;
                            // BOSS1 shows the name and the level needed. BOSS2 cycles four
                            // difficulty labels by cell and locks cells above the role's level.
                            // BOSS3 shows levelID + 1 and one of four modules by levelID % 4, a
                            // lock beyond the reached level and a marker on it.
                            case ICONMENUTYPE_GAMELEVEL_BOSS1:
                            case ICONMENUTYPE_GAMELEVEL_BOSS2:
                            case ICONMENUTYPE_GAMELEVEL_BOSS3:
                                if (!isout) {
                                    if (iconIndex < tv.size()) {
                                        GameLevels gl = (GameLevels) tv.get(iconIndex);
                                        switch (iconMenuType) {
                                            case ICONMENUTYPE_GAMELEVEL_BOSS1:
                                                if (gl.openGameNum != null) {
                                                    g.DrawString(gl.name, tx + 110, ty + 45, 18, GraphicsJava.LOCAL_C);
                                                    if (Win.role.level < gl.useRoleLevel) {
                                                        g.DrawString(gl.useRoleLevel + "级可进入", tx + 105, ty + 275, 16, GraphicsJava.LOCAL_C);
                                                    }
                                                }
                                                break;
                                            case ICONMENUTYPE_GAMELEVEL_BOSS2:
                                                String[] tn = {"难度1", "难度2", "难度3", "难度4"};
                                                g.SetColor(0xffffffff);
                                                g.DrawString(tn[iconIndex % tn.length], tx + 65, ty + 25);
                                                if (Win.role.level < gl.useRoleLevel) {
                                                    g.SetColor(0xffff0000);
                                                    g.DrawString(gl.useRoleLevel + "级可进入", tx + 85, ty + 225, 16, GraphicsJava.LOCAL_C);
                                                    play.DrawAnimation(g, tx + 3, ty + 1, 72, GraphicsJava.TRANS_NONE);
                                                } else {
                                                    g.SetColor(0xffffffff);
                                                    play.DrawModule(g, tx + 25, ty + 195, 307, GraphicsJava.TRANS_NONE);
                                                    g.DrawString("已开启", tx + 85, ty + 225, 16, GraphicsJava.LOCAL_C);
                                                }
                                                break;
                                            case ICONMENUTYPE_GAMELEVEL_BOSS3:
                                                NumImg.DrawImageNum(g, "" + (gl.levelID + 1), tx + 72, ty + 150, 10, NumImg.IMGNUM_C, 100);
                                                play.DrawModule(g, tx + 20, ty, (gl.levelID % 4) + 312, GraphicsJava.TRANS_NONE);
                                                if (gl.levelID > GameLevels.getLevelNNNState()) {
                                                    play.DrawModule(g, tx + 20 + 5, ty + 5, 297, GraphicsJava.TRANS_NONE);
                                                }
                                                if (gl.levelID == GameLevels.getLevelNNNState()) {
                                                    play.DrawModule(g, tx + 65, ty + 5, 250, GraphicsJava.TRANS_NONE);
                                                }
                                                break;
                                        }
                                    } else {
                                        return;
                                    }
                                }
                                break;

                            // This type has no list in getArmAllList, so the cell reads
                            // ArmIcon.userIconList directly under its own bounds check.
                            case ICONMENUTYPE_SELECT_USER_ICON:
                                if (iconIndex >= 0 && iconIndex < ArmIcon.userIconList.size()) {
                                    ArmIcon ai = ArmIcon.userIconList.get(iconIndex);
                                    ArmIcon.DrawIcon(g, ai, tx + 9, ty + 9, 0);
                                }
                                break;
                            // Also listless: the cell number is passed straight to
                            // LoadTxt.GetRankingTxt.
                            case ICONMENUTYPE_SELECT_USER_PKSTR:
                                g.DrawString(LoadTxt.GetRankingTxt(iconIndex), tx + 9, ty + 9);
                                break;
                            case ICONMENUTYPE_GET_SERVER_PACK:
                                if (isout == false) {
                                    Welfare w = (Welfare) tv.get(iconIndex);
                                    w.draw(g, tx + 170, ty + 8);
                                    g.DrawString(w.name, tx + 10, ty + 2, 16);
                                    g.DrawString(w.text, tx + 10, ty + 30, 14);
                                    g.DrawString(w.date, tx + 10, ty + 50, 14);
                                }
                                break;
                            case ICONMENUTYPE_RMB:
                                if (isout == false) {
                                    Vip vip = (Vip) tv.get(iconIndex);
                                    g.DrawString(vip.RMBinfo.name, tx + 120, ty + 21);
                                    g.DrawString("￥ " + vip.RMBinfo.price, tx + 280, ty + 21, 0, GraphicsJava.LOCAL_C);
                                    if (vip.cf == null) {
                                        vip.cf = ColorFont.GetColorFont(vip.RMBinfo.desc, 14, 100);
                                    }
                                    if (vip.cf != null) {
                                        vip.cf.Draw(g, tx + 120, ty + 51);
                                    }
                                }
                                break;
                            case ICONMENUTYPE_EXPBOOK:
                                if (!isout) {
                                    arm = (Arm) tv.get(iconIndex);
                                }
                                if (arm != null) {
                                    Arm.DrawIcon(g, arm, tx + 7, ty + 5, 100, 0, 0);
                                    g.DrawString("x" + arm.num.GetValue(), tx + 7 + 12, ty + 5 + 57);
                                }
                                break;
                            case ICONMENUTYPE_VIP:
                                if (isout == false) {
                                    Vip vip = (Vip) tv.get(iconIndex);

                                }
                                break;
                        }
                        /**
                         * 选择框
                         */
                        if (iconIndex == selectMID) {
                            DrawPoint(g, tx, ty);
                        }
                        /**
                         * 给图标加入文本...
                         */
                        switch (iconMenuType) {
                            case ICONMENUTYPE_HDLIST:
                                if (!isout) {
                                    Welfare w = (Welfare) tv.get(iconIndex);
                                    g.DrawString(w.name, tx + 100, ty + 55, 20, GraphicsJava.LOCAL_C);
                                }
                                break;
                            case ICONMENUTYPE_GGLIST:
                                if (!isout) {
                                    Welfare w = (Welfare) tv.get(iconIndex);
                                    g.DrawString(w.name, tx + 100, ty + 55, 20, GraphicsJava.LOCAL_C);
                                }
                                break;
                        }
                    }
                }
                // Advanced for every cell, drawn or culled, which keeps the cell number matched to
                // the row and column.
                iconIndex++;
            }
        }
        g.clipGroupEnd();
    }

    /**
     * Top-left of cell index on screen: column index % cols, row index / cols, shifted up by
     * startItem rows. For example, index 7 with 3 columns, 80x90 cells, startItem 1 and origin
     * (100,50) gives (180,140).
     */
    public final Point GetPoint() {
        int ix = (index % menuIconCol) * menuIconCW + menuDrawX;
        int iy = (index / menuIconCol) * menuIconCH - startItem * menuIconCH + menuDrawY;
        return new Point(ix, iy);
    }

    /**
     * Places the marker at four fifths of pointW and three quarters of pointH from (x,y); for
     * example, pointW 100 and pointH 40 put it at x + 80, y + 30. The animation is timed by
     * Win.gameTime.
     */
    public final void DrawPoint(GraphicsJava g, int x, int y) {
        if (pointAni != null) {
            if (pointAniID != -1) {
                int tx = x + pointW - pointW / 5;
                int ty = y + pointH - pointH / 4;
                pointAni.DrawAnimation(g, tx, ty, pointAniID, GraphicsJava.TRANS_NONE, Win.gameTime);
            }
        }
    }

    /**
     * Stores the frame ID and the script entry started when a button is released.
     */
    public final void SetTouchFrameID(int id, int type, int scriptID) {
        touchFrameID = id;
        touchFrameScriptID = scriptID;
    }

    /**
     * Only centres: an x or y of 0 or less is replaced using menuDrawW/H and the screen size, and
     * positive values are left as they were.
     */
    public final void SetXY(int x, int y) {
        if (x <= 0) {
            this.menuDrawX = (MyGdxGame.getScreenWidth() - menuDrawW) / 2;
        }
        if (y <= 0) {
            this.menuDrawY = (MyGdxGame.getScreenHeight() - menuDrawH) / 2;
        }
    }

    /**
     * Replaces the items; a non-empty array also sets menuSpaceW from the first item's width.
     */
    public final void Updata(String[] Item) {
        if (Item != null) {
            if (Item.length > 0) {
                menuSpaceW = (byte) Win.StringWidth(Item[0]);
            }
        }
        menuItem = Item;
    }

    public final int GetWidth() {
        return menuDrawW;
    }

    public final int GetHeight() {
        return menuDrawH;
    }

    public final void SetX(int x) {
        this.menuDrawX = x;
    }

    public final void SetY(int y) {
        this.menuDrawY = y;
    }

    /**
     * Text of the absolute focus item; this throws when menuItem is null or index is outside it.
     */
    public final String GetString() {
        return menuItem[index];
    }

    public final void SetShowRect(boolean show) {
        this.showBackRect = show;
    }

    public final void SetShowText(boolean show) {
        this.showItemText = show;
    }

    public final void SetShowFocusText(boolean show) {
        this.showFocusText = show;
    }

    public final void SetShowImage(boolean show) {
        this.showImage = show;
    }

    public final void SetShow(boolean show) {
        this.show = show;
    }

    public final void SetShowBack(int offx, int type) {
        showBack = true;
        backOffx = offx;
        backType = type;
    }

    /**
     * 对话 -- 框
     *
     * @param g
     */
    public final void DrawHane(GraphicsJava g, Plays p) {
        // Slides the speaker image in from the right, 40 px above the bottom. The speed starts at
        // half the image width and halves every frame; for a 200-wide image the steps are 100, 50,
        // 25, 12, 6, 3 and 1. The image then rests 197 px left of where it started.
        if (p != null) {
            if (p.handImg != null) {
                if (sayImgSpeed == -1) {
                    sayImgSpeed = p.handImg.GetWidth() / 2;
                }
                int ih = Win.GameHeight - p.handImg.GetHeight() - 40;
                g.DrawImage(p.handImg, sayimgX, ih, GraphicsJava.TRANS_NONE);
                sayimgX -= sayImgSpeed;
                if (sayImgSpeed > 0) {
                    sayImgSpeed = sayImgSpeed / 2;
                }
            }
        }
    }

    /**
     * UP
     */
    public final void PointUP() {
        // Moves focus to the previous button, stopping at 0.
        pointID--;
        if (pointID < 0) {
            pointID = 0;
        }
    }

    /**
     * Down
     */
    public final void PointDown() {
        // Moves focus to the next button, stopping at the last one; an empty button list leaves
        // pointID at -1.
        pointID++;
        if (pointID >= play.frame[play.frameID].menuList.size()) {
            pointID = play.frame[play.frameID].menuList.size() - 1;
        }
    }

    /**
     * 取相应下标的菜单...
     *
     * @param idx
     * @return
     */
    public final MenuItem GetMenuItemIdx(int idx) {
        // Button idx of the current key frame; an index outside the list is caught and printed,
        // and null is returned.
        MenuItem item = null;
        Frame tFrame = play.currentKeyFrameToFrame;
        if (tFrame != null) {
            if (tFrame.menuList != null) {
                try {
                    item = tFrame.menuList.get(idx);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return item;
    }

    /**
     * Finds the sub-button mu_idx in the child grid's animation. It takes the action for the
     * selected cell (bakID[menuPointID % length]) and that action's first frame; for example,
     * bakID {3,5} and menuPointID 3 give action 5. The result is null when any step is missing or
     * out of range.
     */
    public final static MenuItem GetMenuItemIdx(MenuItem mu, int mu_idx) {
        if (mu.menu != null) {
            if (mu.menu.play != null) {
                if (mu.menu.play.action != null) {
                    if (mu.menu.bakID != null) {
                        if (mu.menu.bakID[mu.menu.menuPointID % mu.menu.bakID.length] < mu.menu.play.action.length) {
                            int afid = mu.menu.play.action[mu.menu.bakID[mu.menu.menuPointID % mu.menu.bakID.length]].frameID[0];
                            if (mu.menu.play.frame[afid].menuList != null) {
                                if (mu_idx < mu.menu.play.frame[afid].menuList.size()) {
                                    return mu.menu.play.frame[afid].menuList.get(mu_idx);
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获得按键类型
     *
     * @param type
     * @return
     */
    public final MenuItem GetMenuItem(int type) {
        // First button of the given type in play.frame[play.frameID], or null when none matches.
        MenuItem mu = null;
        for (int i = 0; i < play.frame[play.frameID].menuList.size(); i++) {
            mu = play.frame[play.frameID].menuList.get(i);
            if (mu.type == type) {
                return mu;
            }
        }
        return null;
    }

    /**
     * 获得num
     */
    public final int GetMenuItemNum() {
        // Button count of the current frame, or 0 when pointID is outside the list.
        if (MyUtil.IsVectorOut(pointID, play.frame[play.frameID].menuList)) {
            return 0;
        }
        return play.frame[play.frameID].menuList.size();
    }

    /**
     * 根据MenuID 更新坐标
     */
    public final void PointLocalUpdata(int farmeid, int pointID) {
        // Copies the rect of button pointID from play.frame[play.frameID] into the focus
        // rectangle; out-of-range IDs and buttons without a rect change nothing.
        if (!MyUtil.IsVectorOut(pointID, play.frame[play.frameID].menuList)) {
            MenuItem mu = play.frame[play.frameID].menuList.get(pointID);
            if (mu != null) {
                if (mu.rect != null) {
                    pointX = mu.rect.x;
                    pointY = mu.rect.y;
                    pointW = mu.rect.w;
                    pointH = mu.rect.h;
                }
            }
        }
    }

    /**
     * 根据MenuID 更新坐标
     */
    public final void PointLocalUpdata() {
        PointLocalUpdata(play.frameID, pointID);
    }

    /**
     * 得到Menu数量
     */
    public final int GetPointMax() {
        // Button count of play.frame[play.frameID]; 0 when that frame has no list.
        return play.frame[play.frameID].menuList != null ? play.frame[play.frameID].menuList.size() : 0;
    }

    /**
     * 根据菜单类型 更新焦点坐标
     *
     * @param pointID
     */
    public final void PointLocalUpdata(int pointID) {
        // Moves focus to a button. For an icon sub-menu (TYPEITEM_6) it maps the pointer onto a
        // cell. For example, pX 253, origin 100, rect.x 20 and dmx 0 give 133, which is column 1
        // for 80 px cells. With a row of 1, 3 columns and startItem 0, the cell is 4. That cell
        // goes to the parent and the child's selection. Other buttons copy their rect.
        Frame frame = play.currentKeyFrameToFrame;
        if (frame != null) {
            if (frame.menuList != null) {
                MenuItem mu = frame.menuList.get(pointID);
                if (mu.type == MenuItem.TYPEITEM_6) {//带图标的子菜单
                    if (mu.menu != null) {
                        mtx = mu.rect.x + menuDrawX;
                        mty = mu.rect.y + menuDrawY;
                        mtw = mu.menu.menuIconCW;
                        mth = mu.menu.menuIconCH;
                        // pY 0 is treated as no pointer yet, and the fixed reference point
                        // (253,196) is used.
                        if (pY == 0) {
                            pX = 253;//参考坐标X
                            pY = 196;//参考坐标Y
                        }
                        pointX = pX - menuDrawX - mu.rect.x - mu.menu.dmx;//点击坐标 - 拖动 原始坐标
                        pointY = pY - menuDrawY - mu.rect.y - mu.menu.dmy;
                        pointW = 20;
                        pointH = 20;
                        int upX = pointX / mu.menu.menuIconCW;
                        int upY = pointY / mu.menu.menuIconCH;
                        pointX = mtx + (mu.menu.menuIconCW * upX) - menuDrawX;
                        pointY = mty + (mu.menu.menuIconCH * upY) - menuDrawY;
                        int selectID = (mu.menu.startItem + upY) * mu.menu.menuIconCol + upX;
                        menuPointIDEx = selectID;
                        mu.menu.menuPointID = selectID;
                        mu.menu.selectMID = selectID;
                        this.pointID = pointID;
                    }
                } else {
                    if (mu != null) {
                        if (mu.rect != null) {
                            SetPoint();
                            pointX = mu.rect.x;
                            pointY = mu.rect.y;
                            pointW = mu.rect.w;
                            pointH = mu.rect.h;
                            this.pointID = pointID;
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts script entry 100 on the sub-menu of button menuID and turns its focus text on.
     */
    public final void SetMenuAndMenu(int menuID) {
        MenuItem mu = play.frame[play.frameID].menuList.get(menuID);
        if (mu.menu != null) {
            mu.menu.showFocusText = true;
            mu.menu.play.StartScript(10 * 10);
        }
    }

    /**
     * 显示菜单
     *
     * @param g
     */
    public final void Draw_0(GraphicsJava g) {
        // Draws a text list: showMax is first clamped to the item count, then the optional
        // background padded by backOffx, the visible rows, the focus and the title.
        if (menuItem != null) {
            if (showMax > menuItem.length) {
                showMax = (byte) menuItem.length;
            }
            if (showBack) {
                if (menuName != null) {
                    Win.DrawImageRect(g, menuDrawX - backOffx, menuDrawY - backOffx - Win.fontC, menuDrawW + backOffx * 2, menuDrawH + backOffx * 2 + Win.fontC, backType);
                } else {
                    Win.DrawImageRect(g, menuDrawX - backOffx, menuDrawY - backOffx, menuDrawW + backOffx * 2, menuDrawH + backOffx * 2, backType);
                }
            }
            if (menuType == TYPE_0) {
                for (int i = startItem; i < startItem + showMax; i++) {
                    int txtsX = (menuDrawW - Win.StringWidth(menuItem[i])) / 2;
                    int itemX = menuDrawX + txtsX;
                    // Rows are offset from the top of the page and centred vertically with a 2 px
                    // nudge; for example, row height 30, fontH 20, startItem 2 and item 3 give
                    // menuDrawY + 37.
                    int itemY = menuDrawY + menuSpaceH * i + (menuSpaceH - Win.fontH) / 2 + 2 - (startItem * menuSpaceH);
                    if (showBackRect) {
                        int isFous = 0;
                        // The focus background is drawn for the item equal to index; the
                        // highlighted text and marker for idx + startItem, which is the same item
                        // while ItemUP/ItemNext keep index in step.
                        if (i == index) {
                            if (showFocusText) {
                                Win.DrawImageRect(g, menuDrawX, menuDrawY + menuSpaceH * i - (startItem * menuSpaceH), menuDrawW, menuSpaceH, isFous);
                            }
                        }
                    }
                    if (showItemText) {
                        Win.DrawStringRect(g, menuItem[i], itemX, itemY, MCanvas.COLOR_FONTFG, MCanvas.COLOR_FONTBG);
                    }

                    if (i == idx + startItem) {
                        if (showFocusText) {
                            Win.DrawStringRect(g, menuItem[i], itemX, itemY, MCanvas.COLOR_FONTINDEX, MCanvas.COLOR_FONTBG);
                            // The marker sits three quarters across the box and four fifths down
                            // the focus row.
                            DrawPoint(g, menuDrawX + menuDrawW - menuDrawW / 4, menuDrawY + idx * menuSpaceH + menuSpaceH - menuSpaceH / 5);
                        }
                    }
                }
            }
            if (menuName != null) {
                if (cf != null) {
                    cf.Draw(g, menuDrawX + (menuDrawW - cf.width) / 2, menuDrawY - Win.fontC);
                } else {
                    Win.DrawString(g, menuName, menuDrawX + (menuDrawW - Win.StringWidth(menuName)) / 2, menuDrawY - Win.fontC, 0);
                }
            }
        }
    }

    /**
     * Draws a script menu. It updates the drag-stillness and long-press counters, draws the frame,
     * and draws button data only after the grow-in ends (menuAniTime above 50). It then advances
     * play. For every TYPEITEM_6 sub-menu it applies inertia, the move toward a chosen cell, and
     * the scroll bounds.
     */
    public final void Draw_1(GraphicsJava g) {
        /**
         * 拖动模式
         */
        if (isDrag) {
            if (pOldX == pX && pOldY == pY) {
                pTime++;
            } else {
                pTime = 0;
            }
            pOldX = pX;
            pOldY = pY;
        }
        /**
         * 按住长按模式
         */
        if (touchDownOff) {
            // Long press: counts frames still at the press point, and after timeTA frames replays
            // a press and release there every timeTB frames. midx -1 keeps those replays from
            // clearing the long-press state.
            if (pX == timeX && pY == timeY) {
                touchDownTime++;
            }
            if (touchDownTime > timeTA) {
                touchDownTimeAdd++;
                if (touchDownTimeAdd > timeTB) {
                    touchDownTimeAdd = 0;
                    PointerPressed(timeX, timeY, P_DOWN, -1);
                    PointerPressed(timeX, timeY, P_UP, -1);
                }
            }
        }

        if (play != null) {
            if (play.frame != null) {
                play.Draw(g, menuDrawX, menuDrawY);
            }
            if (menuAniTime > 50) {
                play.DrawData(g, menuDrawX, menuDrawY, play);
            }
            play.Updata();

            Frame frame = play.currentKeyFrameToFrame;
            if (frame != null) {
                if (frame.menuList != null) {
                    for (int i = 0; i < frame.menuList.size(); i++) {
                        MenuItem mu = frame.menuList.get(i);
                        if (mu.menu != null) {
                            if (mu.type == MenuItem.TYPEITEM_6) {
                                int itemX = mu.rect.x + mu.menu.menuDrawX + mu.menu.showBakOffx;
                                int itemY = mu.rect.y + mu.menu.menuDrawY + mu.menu.showBakOffy;
                                int baseX = menuDrawX + mu.rect.x;
                                int baseY = menuDrawY + mu.rect.y;
                                // tmw/tmh are the full grid size. tw/th are whole cells that fit
                                // in the button. maxY is the lowest dmy that keeps the last row
                                // visible; for example, 10 rows of 90 with height 400 and padding
                                // 10 give -480.
                                int tmw = mu.menu.menuIconCol * mu.menu.menuIconCW;
                                int tmh = mu.menu.menuIconRow * mu.menu.menuIconCH;
                                int tw = (mu.rect.w / mu.menu.menuIconCW) * mu.menu.menuIconCW;
                                int th = (mu.rect.h / mu.menu.menuIconCH) * mu.menu.menuIconCH;
                                int maxY = -(tmh - (mu.rect.h + mu.menu.showBakOffy * 2));
                                int maxX = -(tmw - (mu.rect.w + mu.menu.showBakOffx * 2));

                                // Nothing moves while the finger is down or dragging; inertia and
                                // bounds act only after release.
                                if (pType == P_DES || pType == P_DOWN) {
                                } else {
                                    /**
                                     * 速度处理
                                     */
                                    if (mu.menu.tmpDragSpeedY > 0) {
                                        switch (mu.menu.dragWay) {
                                            case DRAG_UP:
                                                if (mu.menu.dmy > maxY) {
                                                    mu.menu.dmy -= mu.menu.tmpDragSpeedY;
                                                }
                                                break;
                                            case DRAG_DOWN:
                                                if (mu.menu.dmy < 0) {
                                                    mu.menu.dmy += mu.menu.tmpDragSpeedY;
                                                }
                                                break;
                                        }
                                        mu.menu.tmpDragSpeedY--;
                                    }
                                    if (mu.menu.tmpDragSpeedX > 0) {
                                        switch (mu.menu.dragWay) {
                                            case DRAG_LEFT:
                                                // Leftward motion stops once the offset reaches the
                                                // hidden width tmw - tw.
                                                if (mu.menu.dmx > -(tmw - tw)) {
                                                    mu.menu.dmx -= mu.menu.tmpDragSpeedX;
                                                }
                                                break;
                                            case DRAG_RIGHT:
                                                if (mu.menu.dmx < 0) {
                                                    mu.menu.dmx += mu.menu.tmpDragSpeedX;
                                                }
                                                break;
                                        }
                                        mu.menu.tmpDragSpeedX--;
                                    }

                                    // offmy/offmx are how far the content can scroll;
                                    // tdhmax/tdwmax are how far the offset is past that limit
                                    // (negative when beyond it).
                                    int offmy = (tmh - (mu.rect.h + mu.menu.showBakOffy));
                                    int tdhmax = mu.menu.dmy + offmy;
                                    //
                                    int offmx = (tmw - tw);
                                    int tdwmax = mu.menu.dmx + offmx;
                                    // Eases toward the chosen cell: the remaining distance halves
                                    // each frame. For example, cell 4 with 90 px rows from dmy -90
                                    // starts at -270, then gives -225 and -293 on its way to -360.
                                    // Halving a negative int rounds toward 0, so -1/2 becomes 0
                                    // and selectMObjID is cleared.
                                    if (mu.menu.selectMObjID != -1) {
                                        int objx = -(mu.menu.selectMObjID * mu.menu.menuIconCW);
                                        int objy = -(mu.menu.selectMObjID * mu.menu.menuIconCH);
                                        mu.menu.selectMObjIDSizeW = mu.menu.selectMObjIDSizeW / 2;
                                        mu.menu.selectMObjIDSizeH = mu.menu.selectMObjIDSizeH / 2;
                                        //移向选择对象
                                        switch (mu.menu.dmType) {
                                            case DMTYPE_UD:
                                                if (mu.menu.dmy < objy) {
                                                    mu.menu.dmy = mu.menu.selectMObjIDSizeH + objy;
                                                } else {
                                                    mu.menu.dmy = objy - mu.menu.selectMObjIDSizeH;
                                                }
                                                break;
                                            case DMTYPE_LR:
                                                if (mu.menu.dmx < objx) {
                                                    mu.menu.dmx = mu.menu.selectMObjIDSizeW + objx;
                                                } else {
                                                    mu.menu.dmx = objx - mu.menu.selectMObjIDSizeW;
                                                }
                                                break;
                                        }
                                        if (mu.menu.selectMObjIDSizeW >= 0) {
                                            mu.menu.selectMObjID = -1;
                                        }
                                        // Spring-back: a positive offset halves each frame, and
                                        // one past the end keeps half its overshoot; for example,
                                        // offmy 480 and dmy -520 give -500.
                                        switch (mu.menu.dmType) {
                                            case DMTYPE_UD:
                                                if (mu.menu.dmy > 0) {
                                                    mu.menu.dmy = mu.menu.dmy / 2;
                                                }
                                                if (mu.menu.dmy < -offmy) {
                                                    mu.menu.dmy = -offmy + tdhmax / 2;
                                                }
                                                break;
                                            case DMTYPE_LR:
                                                if (mu.menu.dmx > 0) {
                                                    mu.menu.dmx = mu.menu.dmx / 2;
                                                }
                                                if (mu.menu.dmx < -offmx) {
                                                    mu.menu.dmx = -offmx + tdwmax / 2;
                                                }
                                                break;
                                        }
                                    }

                                    // After a drag the limits are recomputed. Content shorter than
                                    // the button uses the padding as its limit, so it springs back
                                    // to at most -showBakOffy.
                                    if (Menu.isDrag) {
                                        tmw = mu.menu.menuIconCol * mu.menu.menuIconCW;
                                        tmh = mu.menu.menuIconRow * mu.menu.menuIconCH;
                                        if (tmh < mu.rect.h) {//如果总高度<显示高度
                                            offmy = 0 + mu.menu.showBakOffy;
                                        } else {
                                            offmy = (tmh - (mu.rect.h + mu.menu.showBakOffy));
                                        }
                                        tdhmax = mu.menu.dmy + offmy;
                                        //
                                        offmx = (tmw - tw);
                                        tdwmax = mu.menu.dmx + offmx;
                                        /**
                                         * 边界处理
                                         */
                                        switch (mu.menu.dmType) {
                                            case DMTYPE_UD:
                                                if (mu.menu.dmy > 0) {
                                                    mu.menu.dmy = mu.menu.dmy / 2;
                                                }
                                                if (mu.menu.dmy < -offmy) {
                                                    mu.menu.dmy = -offmy + tdhmax / 2;
                                                }
                                                break;
                                            case DMTYPE_LR:
                                                if (mu.menu.dmx > 0) {
                                                    mu.menu.dmx = mu.menu.dmx / 2;
                                                }
                                                if (mu.menu.dmx < -offmx) {
                                                    mu.menu.dmx = -offmx + tdwmax / 2;
                                                }
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
            }

        }
    }

    /**
     *
     * @param g
     */
    public final void Draw(GraphicsJava g) {
        // Draws only visible menus, with an optional dimmed backdrop when showMyRect is 1, then
        // dispatches on type.
        if (show) {
            if (showMyRect == 1) {
                g.FillRect(0.0F, 0.0F, MyGdxGame.getScreenWidth(), MyGdxGame.getScreenHeight(), 1, 0.1F, 0.1F, 0.1F, 0.6F);
            }
            switch (type) {
                case TYPE_0:
                    Draw_0(g);
                    break;
                case TYPE_1:
                    Draw_1(g);
                    break;
                case TYPE_2:
                    DrawIconMenu(g);
                    break;
                case TYPE_3:
                    break;
            }
        }
    }

    /**
     * Edges are inclusive: px may range from x to x + w, so a width of w accepts w + 1 positions.
     */
    public static boolean PointRect(int px, int py, int x, int y, int w, int h) {
        if (px >= x && px <= x + w) {
            if (py >= y && py <= y + h) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs scripts and animation first so the drawing shows this frame's state. The first pass
     * draws each menu whose stack position differs from its menuID; the second pass draws every
     * menu from bottom to top.
     */
    public static void DrawMenuList(GraphicsJava g) {
        Menu.MenuAI();
        if (menuCmdList.size() > 0) {
            if (Menu.showRect == 0) {
                g.FillRect(0.0F, 0.0F, MyGdxGame.getScreenWidth(), MyGdxGame.getScreenHeight(), 1, 0.1F, 0.1F, 0.1F, 0.6F);
            }
            for (int i = 0; i < menuCmdList.size(); i++) {
                Menu m = menuCmdList.get(i);
                if (i != m.menuID) {
                    m.Draw(g);
                }
            }
            int i = 0;
            for (i = 0; i < menuCmdList.size(); i++) {
                Menu m = menuCmdList.get(i);
                m.Draw(g);
            }
        }
    }

    /**
     * Menu does not override equals, so this is true only when this exact object is the last
     * constructed menu.
     */
    public final boolean IsFocus() {
        return instance.equals(this);
    }

    /**
     * 设置焦点
     */
    public final void SetIndex(int id) {
        // A target one item away from the current absolute position takes a single ItemUP or
        // ItemNext. Any other non-negative id resets focus to item 0 and calls ItemNext id times,
        // clamped to the last page; for example, id 5 with 8 items and showMax 3 ends at index 5.
        // A negative id changes nothing.
        if (menuItem != null) {
            if (Win.Abs((idx + startItem) - id) == 1) {
                if (id < (idx + startItem)) {
                    ItemUP(menuItem.length - showMax);
                } else {
                    ItemNext(menuItem.length - showMax);
                }
            } else {
                if (id >= 0) {
                    idx = 0;
                    startItem = 0;
                    index = 0;
                    if (id < idx + startItem) {//前移动
                        for (int i = 0; i < id; i++) {
                            ItemUP(menuItem.length - showMax);
                        }
                    } else {
                        for (int i = 0; i < id; i++) {
                            ItemNext(menuItem.length - showMax);
                        }//后移动
                    }
                }
            }
        }
    }

    /**
     * First menu from the bottom whose tag equals tag, or null.
     */
    public static Menu GetUIMenu(String tag) {
        for (int i = 0; i < menuCmdList.size(); i++) {
            Menu menu = menuCmdList.get(i);
            if (menu.defMenuTag.equals(tag)) {
                return menu;
            }
        }
        return null;
    }

    /**
     * 取得最上层菜单
     */
    public static Menu GetMenu() {
        // Topmost menu, or null when none is open.
        Menu m = null;
        if (menuCmdList.size() > 0) {
            m = menuCmdList.get(menuCmdList.size() - 1);
        }
        return m;
    }

    /**
     * Menu at stack position mID, or null when the stack is empty or MyUtil.IsVectorOut reports
     * mID as outside it.
     */
    public static Menu GetMenu(int mID) {
        Menu m = null;
        if (menuCmdList.size() > 0) {
            if (MyUtil.IsVectorOut(mID, menuCmdList)) {
                m = null;
            } else {
                m = menuCmdList.get(mID);
            }
        }
        return m;
    }

    public static void SetMenuTopTxt(int itemID, String txt, int ix, int iy, boolean show, int selectID, int type, String armList) {
        // Targets the menu whose button was last released, as long as that position is still
        // inside the stack.
        if (menuCmdList.size() > 0 && currentCTMenuID < menuCmdList.size()) {
            Menu m = menuCmdList.get(currentCTMenuID);
            SetMenuTopTxt(m, itemID, txt, ix, iy, show, selectID, type, armList);
        }
    }

    /**
     * 按键FLAG:当前menuid
     */
    public static void SetMenuTopTxt(Menu m, int itemID, String txt, int ix, int iy, boolean show, int selectID, int type, String armList) {
        // Shows or hides the tooltip on button itemID of the key frame. Text starting with '&' is
        // a command chosen by its second character: A/Y/R/G/K item details, B shop item, S skill,
        // a animation, Z parameters, M mission, J grid selection, L sell or cancel. Commands that
        // return skip the placement step; the rest then place the tooltip.
        if (m.play != null) {
            if (m.play.scriptList != null) {
                Frame frame = m.play.currentKeyFrameToFrame;
                if (frame != null) {
                    if (frame.menuList != null) {
                        if (itemID < frame.menuList.size()) {
                            MenuItem mu = frame.menuList.get(itemID);
                            mu.showTopTxt = show;
                            if (show) {
                                //------------------------------------------------------------------------------------------------------------
                                if (txt.length() > 0) {//文本头逻辑代码
                                    if (txt.charAt(0) == '&') {
                                        int cmd = txt.charAt(1);
                                        switch (cmd) {
                                            case 'A':
                                            case 'Y':
                                            case 'R':
                                            case 'G':
                                            case 'K':
                                                // The command picks one item list, the same ones
                                                // getArmAllList gives the bag, role, artifact and YB
                                                // lists and the YB skill list. Win.goods is cleared
                                                // first; if selectID is not a valid element, the
                                                // tooltip is hidden and Win.goods stays null.
                                                ArrayList<Arm> tv = null;
                                                switch (cmd) {
                                                    case 'A':
                                                        tv = Arm.GetFilterGoodsList(menuIconListType, Win.vGoodsAllList);
                                                        break;
                                                    case 'R':
                                                        tv = Win.role.armList;
                                                        break;
                                                    case 'G':
                                                        tv = Arm.godList;
                                                        break;
                                                    case 'Y':
                                                        tv = Arm.GetFilterGoodsList(menuIconListTypeYB, Win.role.bbList, Arm.FILTER_VICE);
                                                        break;
                                                    case 'K':
                                                        tv = Win.role.bbSkillList;
                                                        break;
                                                }
                                                Win.goods = null;
                                                if (MyUtil.IsVectorOut(selectID, tv)) {
                                                    mu.showTopTxt = false;
                                                    return;
                                                }
                                                /**
                                                 * 装备信息
                                                 */
                                                Arm goods = tv.get(selectID);
                                                Win.goods = goods;
                                                switch (cmd) {
                                                    case 'A':
                                                    case 'Y':
                                                    case 'R':
                                                    case 'G':
                                                        txt = goods.GetUseString(1);
                                                        break;
                                                    case 'K':
                                                        txt = goods.getYBSkillSetString();
                                                        break;
                                                }
                                                // The tooltip ColorFont is rebuilt only when the
                                                // text differs from its strValue, wrapping at the
                                                // button width minus 30.
                                                if (mu.cf == null) {
                                                    mu.cf = ColorFont.GetColorFont(txt, 16, mu.rect.w - 30);
                                                } else {
                                                    if (mu.cf != null) {
                                                        if (!txt.equals(mu.cf.strValue)) {
                                                            mu.cf = ColorFont.GetColorFont(txt, 16, mu.rect.w - 30);
                                                        }
                                                    }
                                                }
                                                // Button 4 of the frame is the bag grid. In sell
                                                // mode, having focus on it toggles isDel on the
                                                // shown item, and the sale total is then recomputed.
                                                // For example, flagged items priced 10 x 3 and 25 x
                                                // 1 give 55.
                                                MenuItem muMenu = frame.menuList.get(4);
                                                if (muMenu.menu != null) {
                                                    if (showSelectTag) {
                                                        if (m.pointID == 4) {
                                                            goods.isDel = !goods.isDel;
                                                        }
                                                        menuArmOutMoney = 0;
                                                        for (int i = 0; i < Win.vGoodsAllList.size(); i++) {
                                                            Arm ta = Win.vGoodsAllList.get(i);
                                                            if (ta.isDel) {
                                                                menuArmOutMoney += ta.GetBuyPrice() * ta.num.GetValue();
                                                            }
                                                        }
                                                    }
                                                }
                                                break;
                                            case 'B':
                                                if (MyUtil.IsVectorOut(selectID, Win.vGoodsBuy)) {
                                                    mu.showTopTxt = false;
                                                    return;
                                                }
                                                Arm buygoods = Win.vGoodsBuy.get(selectID);
                                                // Type 0 shows the name with the level requirement
                                                // appended when it is above 0; any other type shows
                                                // the usage text.
                                                if (type == 0) {
                                                    txt = buygoods.name;
                                                    if (buygoods.levelUse > 0) {
                                                        txt += buygoods.levelUse + "级";
                                                    }
                                                } else {
                                                    txt = buygoods.GetUseString(0);
                                                }
                                                break;
                                            // Also records the chosen skill in Win.getSK and
                                            // selectSkillIndex for later actions.
                                            case 'S':
                                                if (MyUtil.IsVectorOut(selectID, Win.role.skillListAll)) {
                                                    mu.showTopTxt = false;
                                                    return;
                                                }
                                                Skill selectSk = Win.role.skillListAll.get(selectID);
                                                Win.getSK = selectSk;
                                                Menu.selectSkillIndex = (selectID);
                                                txt = selectSk.GetString();
                                                if (mu.cf == null) {
                                                    mu.cf = ColorFont.GetColorFont(txt, 16, mu.rect.w - 30);
                                                } else {
                                                    if (mu.cf != null) {
                                                        if (!txt.equals(mu.cf.strValue)) {
                                                            mu.cf = ColorFont.GetColorFont(txt, 16, mu.rect.w - 30);
                                                        }
                                                    }
                                                }
                                                break;
                                            // Switches the button's own animation to action
                                            // selectID from its first frame, with type as
                                            // startPoint, and passes armList to the button and to
                                            // every button in every frame of that action.
                                            case 'a':
                                                mu.actID = (short) selectID;
                                                mu.ani.currentID = 0;
                                                mu.ani.startPoint = type;
                                                mu.buyList = armList;
                                                for (int i = 0; i < mu.ani.action[selectID].frameID.length; i++) {
                                                    int fid = mu.ani.action[selectID].frameID[i];
                                                    if (mu.ani.frame[fid].menuList != null) {
                                                        for (int mm = 0; mm < mu.ani.frame[fid].menuList.size(); mm++) {
                                                            MenuItem mmu = mu.ani.frame[fid].menuList.get(mm);
                                                            mmu.buyList = armList;
                                                        }
                                                    }
                                                }
                                                return;
                                            case 'Z':
                                                mu.paramValues = ScriptTxtBuffer.GetString(0);
                                                return;
                                            // Mission entries are int arrays whose first element
                                            // is the mission ID. Type 1 shows the mission's
                                            // rewards in an Info popup and returns; other types
                                            // show the description.
                                            case 'M':
                                                if (MyUtil.IsVectorOut(selectID, Mission.vMission)) {
                                                    return;
                                                }
                                                int[] tmID = (int[]) Mission.vMission.get(selectID);
                                                Mission miss = new Mission(tmID[0]);
                                                if (type == 1) {
                                                    txt = Mission.GetMissionBoundTxt(miss.missionID);
                                                    Info.AddInfo(new Info(miss.name, txt, 160));
                                                    return;
                                                }
                                                txt = miss.GetDescription();
                                                break;
                                            case 'J':
                                                setMenuItemID(mu, selectID, true);
                                                return;
                                            case 'L':
                                                if (mu.menu != null) {
                                                    // ix 0 sells: it toggles sell mode, removes every
                                                    // flagged item and sets costGold to the total. The
                                                    // i-- re-checks the index that the next item shifts
                                                    // into; removing item 2 moves the old item 3 to
                                                    // position 2. Any other ix cancels and clears every
                                                    // flag.
                                                    if (ix == 0) {//出售
                                                        showSelectTag = !showSelectTag;
                                                        int money = 0;
                                                        int num = 0;
                                                        for (int i = 0; i < Win.vGoodsAllList.size(); i++) {
                                                            Arm ta = Win.vGoodsAllList.get(i);
                                                            if (ta.isDel) {
                                                                Win.vGoodsAllList.remove(i--);
                                                                num++;
                                                                money += ta.GetBuyPrice() * ta.num.GetValue();
                                                            }
                                                        }
                                                        if (num > 0) {
                                                            Win.costGold.SetValue(money);
                                                            SoftMessage.AddMessage("卖出" + num + "件道具  获得金钱" + money);
                                                        }
                                                        menuArmOutMoney = 0;
                                                    } else {//点击取消出售
                                                        showSelectTag = false;
                                                        menuArmOutMoney = 0;
                                                        for (int i = 0; i < Win.vGoodsAllList.size(); i++) {
                                                            Arm ta = Win.vGoodsAllList.get(i);
                                                            ta.isDel = false;
                                                        }
                                                    }
                                                }
                                                return;
                                        }
                                    }
                                }

                                // An ix or iy of -1 keeps the position and makes the text scroll
                                // inside the button. (0,0) places the tooltip at the menu's focus
                                // point. It flips to the left when that point, minus 20, lies
                                // right of screen centre; for example, with a 1280 width, origin
                                // 100, pointX 700 and a 300-wide box it moves to 350.
                                if (ix == -1 || iy == -1) {
                                    if (mu.cf != null) {
                                        mu.cf.SetScroll(true, mu.rect.w, mu.rect.h);
                                    }
                                } else {
                                    if (ix == 0 && iy == 0) {
                                        ix = m.pointX;//参考坐标X
                                        iy = m.pointY;//参考坐标Y
                                        int txxx = m.menuDrawX + ix;
                                        if (txxx - 20 > Win.GameWidth / 2) {
                                            ix -= mu.rect.w + 50;//跳左边
                                        }
                                    }
                                    mu.rect.x = (short) ix;
                                    mu.rect.y = (short) iy;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Selects a grid cell and starts the animated scroll to it. With isIDtoID false this always
     * applies. With true it applies only to a different cell. The negative distances to the target
     * are what Draw_1 halves each frame.
     */
    public static void setMenuItemID(MenuItem mu, int selectID, boolean isIDtoID) {
        if (!isIDtoID || mu.menu != null && mu.menu.menuPointID != selectID) {
            mu.menu.menuPointID = selectID;
            mu.menu.selectMID = selectID;
            mu.menu.selectMObjID = selectID;
            Menu.isDrag = true;
            int tdmx = Win.Abs(Win.Abs(mu.menu.dmx));
            int tdmy = Win.Abs(Win.Abs(mu.menu.dmy));
            int objx = selectID * mu.menu.menuIconCW;
            int objy = selectID * mu.menu.menuIconCH;
            mu.menu.selectMObjIDSizeW = -Win.Abs(objx - tdmx);
            mu.menu.selectMObjIDSizeH = -Win.Abs(objy - tdmy);
        }
    }

    /**
     * 运行菜单脚本
     */
    public static void MenuAI() {
        // Steps every open menu's script through the game's NPC runner and advances its grow-in,
        // then refreshes all role data while any menu is open.
        for (int i = 0; i < menuCmdList.size(); i++) {
            Menu m = menuCmdList.get(i);
            if (m.play != null) {
                if (m.play.scriptList != null) {
                    XMidlet.GameWin.NpcScriptRun(m.play);
                }
            }
            m.run();
        }
        if (!Menu.menuCmdList.isEmpty()) {
            RoleData.updateRoleDataAll();
        }
    }

    /**
     * Clears the press and long-press state of every menu so no auto-repeat carries over.
     */
    public static void resetTouchLA() {
        for (int i = 0; i < menuCmdList.size(); i++) {
            Menu m = menuCmdList.get(i);
            isTouch = false;
            m.touchDownOff = false;
            m.touchDownTimeAdd = 0;
            m.touchDownTime = 0;
        }
    }


    /**
     * 清空菜单
     */
    public static void reset() {
        // Empties the stack; unlike DelMenu, this leaves tmpMu as it is.
        menuCmdList.clear();
    }

    /**
     * 添加菜单
     */
    public static void AddMenu(Menu m) {
        // Clears long-press state first so a press held on the old top menu cannot repeat under
        // the new one.
        resetTouchLA();
        menuCmdList.add(m);
        m.id = menuCmdList.size() - 1;
    }

    /**
     * Menus outside the group are left alone; a null menuGroup never matches, because equals(null)
     * is false.
     */
    public static void SetMenusGroup(String menuTagGroup, int idx, boolean show) {
        for (int i = 0; i < menuCmdList.size(); i++) {
            Menu m = menuCmdList.get(i);
            if (menuTagGroup.equals(m.menuGroup)) {
                if (m.groupIndex == idx) {
                    m.show = show;
                } else {
                    m.show = !show;
                }
            }
        }
    }

    /**
     * For each menu with the tag it sets visibility; aniID, RunScriptID and index of 0 mean "leave
     * unchanged", so focus cannot be moved to button 0 through this method.
     */
    public static void SetMenus(String menuTag, boolean show, int aniID, int index, int RunScriptID) {
        for (int i = 0; i < menuCmdList.size(); i++) {
            Menu m = menuCmdList.get(i);
            if (m.defMenuTag.equals(menuTag)) {
                m.show = show;
                if (aniID != 0) {
                    if (m.play != null) {
                        m.play.SetAction(aniID);
                    }
                }
                if (RunScriptID != 0) {
                    m.play.StartScript(RunScriptID);
                }
                if (index != 0) {
                    m.PointLocalUpdata(index);
                }
            }
        }
    }

    /**
     * 删除全部菜单
     */
    public static void DelMenu() {
        // Closes every menu and drops the MenuItem held in tmpMu.
        menuCmdList.clear();
        Menu.tmpMu = null;
    }

    /**
     * 删除菜单
     */
    public static void DelMenuID(int mID) {
        DelMenuID(mID, 0, null);
    }

    /**
     * 删除菜单
     */
    public static void DelMenuID(int mID, int type, String tag) {
        // -1 closes every menu. -2 pops the top menu. Any other value removes the first menu whose
        // tag equals tag, or, when tag is null, equals menuTouchtag, the last touched menu's tag,
        // and then clears the hint messages. The value of mID only chooses among these paths.
        if (mID == -1) {
            menuCmdList.clear();
            Menu.tmpMu = null;
        }
        if (mID != -2) {
            int i = 0;
            boolean isok = false;
            for (Menu m : menuCmdList) {
                if (tag != null) {
                    if (tag.equals(m.defMenuTag)) {
                        isok = true;
                        break;
                    }
                } else {
                    if (Menu.menuTouchtag != null) {
                        if (Menu.menuTouchtag.equals(m.defMenuTag)) {
                            isok = true;
                            break;
                        }
                    }
                }
                i++;
            }
            if (isok) {
                menuCmdList.remove(i);
                SoftMessage.delMsg(SoftMessage.KIND_HINT);
            }
        } else {
            if (menuCmdList.size() > 0) {
                menuCmdList.remove(menuCmdList.size() - 1);
            }
            Menu.tmpMu = null;
        }

    }

    /**
     * 向上移动一项
     */
    public final void ItemUP(int max) {
        // Moves focus up one item. At the top of the page it scrolls the page up instead, stopping
        // at item 0.
        idx--;
        if (idx < 0) {
            idx = 0;
            startItem--;
            if (startItem < 0) {
                startItem = 0;
            }
        }
        index = idx + startItem;
    }

    /**
     * 向下移动一项
     *
     * @param max
     */
    public final void ItemNext(int max) {
        // Moves focus down one item. At the bottom of the page it scrolls, with startItem capped
        // at max; for example, 8 items and showMax 3 give a max of 5.
        idx++;
        if (idx > showMax - 1) {
            idx = showMax - 1;
            startItem++;
            if (startItem > max) {
                startItem = max;
            }
        }
        index = idx + startItem;
    }

    /**
     * 点移动
     */
    public final void SetPoint() {
        // Restarts the static focus-motion timer, called before every key action.
        pointTime = 50;
        pointJX = pointOX;
        pointJY = pointOY;
    }

    /**
     * Grid keys: 0 up, 1 down, 2 left, 3 right. Up and down move index a whole row when the result
     * stays inside the grid. Left and right move one cell and also move idx and the page when
     * crossing a row edge. For example, with 4 columns, left from 4 lands on 3.
     */
    public final void IndexMove(int way) {
        SetPoint();
        switch (way) {
            case 0:
                idx--;
                if (idx < 0) {
                    idx = 0;
                    if (startItem > 0) {
                        startItem--;
                    }
                }
                if (index - menuIconCol >= 0) {
                    index -= menuIconCol;
                }
                break;
            case 1:
                idx++;
                if (idx > showMax - 1) {
                    idx = showMax - 1;
                    if (startItem < menuIconRow - showMax) {
                        startItem++;
                    }
                }
                if (index + menuIconCol < menuIconCol * menuIconRow) {
                    index += menuIconCol;
                }
                break;
            case 2:
                if (index % menuIconCol == 0) {

                    idx--;
                    if (idx < 0) {
                        idx = 0;
                        if (startItem > 0) {
                            startItem--;
                        }
                    }
                }
                if (index > 0) {
                    index--;
                }
                break;
            case 3:
                if ((index + 1) % menuIconCol == 0) {
                    idx++;
                    if (idx > showMax - 1) {
                        idx = showMax - 1;
                        if (startItem < menuIconRow - showMax) {
                            startItem++;
                        }
                    }
                }
                if (index < menuIconCol * menuIconRow - 1) {
                    index++;
                }
                break;
        }
    }

    /**
     * Grow-in animation: the scale starts at -50 and adds 10, 9, 8 and so on per frame, giving
     * -40, -31, -23, -16, -10, -5, -1, 2. It is clamped to 1 and menuAniTime jumps to 100, which
     * lets Draw_1 draw button data. From then on frameSw/frameSh are set to 0 every frame.
     */
    public void run() {
        menuAniTime++;
        if (menuAniTime > 50) {
            play.frameSw = 0;
            play.frameSh = 0;
        }
        if (menuAniTime < 50) {
            menuAniTimeMax += menuAniTimeSpd;
            menuAniTimeSpd -= 1;
            if (menuAniTimeSpd < 1) {
                menuAniTimeSpd = 1;
            }
            if (menuAniTimeMax > 1) {
                menuAniTimeMax = 1;
                menuAniTime = 100;//回归正常大小
            }
            play.frameSw = menuAniTimeMax;
            play.frameSh = menuAniTimeMax;
        }
    }

    //-----------------------------------------------------------
    public final boolean RunScriptKey(int key) {
        // Maps keys to script entries: up 1, down 2, left 3, right 4, OK or left soft key 5, right
        // soft key 7. Only the right soft key returns false; with no play, nothing runs and true
        // is returned.
        boolean keepOpen = true;
        if (play != null) {
            SetPoint();
            switch (key) {
                case MCanvas.K_UP:
                    play.StartScript(1);
                    break;
                case MCanvas.K_DOWN:
                    play.StartScript(2);
                    break;
                case MCanvas.K_LEFT:
                    play.StartScript(3);
                    break;
                case MCanvas.K_RIGHT:
                    play.StartScript(4);
                    break;
                case MCanvas.K_OK:
                case MCanvas.K_LEFTSOFT:
                    play.StartScript(5);
                    break;
                case MCanvas.K_RIGHTSOFT:
                    play.StartScript(7);
                    keepOpen = false;
                    break;
            }
        }
        return keepOpen;
    }

    //-----------------------------------------------------------

    public static boolean IsCMenu() {
        // True when a sub-menu index is set and cmdMenuIndexID names the current top of the stack.
        return cmdMenuIndex != -1 && cmdMenuIndexID == menuCmdList.size() - 1;
    }

    /**
     * Selected cell of the sub-menu on button miid, or -1 when there is no such button or
     * sub-menu.
     */
    public final int getMenuIndex(int miid) {
        int i = -1;
        Frame frame = play.currentKeyFrameToFrame;
        if (frame != null) {
            if (frame.menuList != null) {
                if (miid < frame.menuList.size()) {
                    MenuItem mu = frame.menuList.get(miid);
                    if (mu.menu != null) {
                        i = mu.menu.selectMID;
                    }
                }
            }
        }
        return i;
    }

    /**
     *
     * @param miid 菜单ID
     * @param miidIndex 选择ID
     */
    public final void setMenuIndex(int miid, int miidIndex) {
        // Writes the same index as this menu's pointID and menuPointIDEx and as the sub-menu's
        // menuPointID and selectMID.
        Frame frame = play.currentKeyFrameToFrame;
        if (frame != null) {
            if (frame.menuList != null) {
                if (miid < frame.menuList.size()) {
                    MenuItem mu = frame.menuList.get(miid);
                    if (mu.menu != null) {
                        pointID = miidIndex;
                        mu.menu.menuPointID = miidIndex;
                        menuPointIDEx = miidIndex;
                        mu.menu.menuPointID = miidIndex;
                        mu.menu.selectMID = miidIndex;
                    }
                }
            }
        }
    }

    /**
     * *************触点处理*******************
     * type: 1 按下, 2 释放, 3 拖动
     */
    public final int PointerPressed(int x, int y, int type, int midx) {
        // Handles one pointer event. It records the position and resets drag state on press. It
        // hit-tests buttons: a press marks them and their grid sub-buttons, and a release over the
        // pressed button runs its script. It then applies drags to buttons still held, and
        // releases all buttons on P_UP. The result is the button index released on, or -1; midx is
        // the stack position, -1 for replays.
        pX = x;
        timeX = x;
        pY = y;
        timeY = y;
        pType = type;
        switch (type) {
            case P_DOWN://按下
                pSX = x;
                pSY = y;
                desnum = 0;
                olddx = x;
                olddy = y;
                advsizeX = 0;
                advsizeY = 0;
                isDrag = false;
                isTouch = true;
                dragSpeed = 0;
                pauseDragNum = 0;
                if (touchDownOffMax) {
                    touchDownOff = true;
                }
                break;
            case P_UP://释放
                if (midx != -1) {
                    isTouch = false;
                    touchDownOff = false;
                    touchDownTimeAdd = 0;
                    touchDownTime = 0;
                }
                break;
            case P_DES://拖动
                if (midx != -1) {
                    isTouch = false;
                    touchDownOff = false;
                    touchDownTimeAdd = 0;
                    touchDownTime = 0;
                }
                break;
        }

        // Remembered so pointButtonID combines frame and index and a release only counts on the
        // frame it was pressed in.
        int ptFrameID = play.frameID;

        Frame frame = play.currentKeyFrameToFrame;
        if (frame != null) {
            if (frame.menuList != null) {
                /**
                 * 先处理点按
                 */
                int touchIndex = -1;
                for (int i = 0; i < frame.menuList.size(); i++) {
                    MenuItem mu = frame.menuList.get(i);
                    // Only shown buttons that are not IsPoint, have lay not -1 and are IsTouch
                    // take part. A button with a gta handler passes the event to it instead of the
                    // rectangle test.
                    if (mu.isShow) {
                        if (!mu.IsPoint()) {
                            if (mu.lay != -1) {
                                if (mu.IsTouch()) {
                                    if (mu.gta != null) {
                                        mu.gta.touch(x, y, type, midx);
                                    } else {
                                        // A 10 x 10 square centred on the pointer is tested
                                        // against the button rect placed at the menu origin.
                                        int size = 10;
                                        int cmx = mu.rect.x + menuDrawX;
                                        int cmy = mu.rect.y + menuDrawY;
                                        int cmw = mu.rect.w;
                                        int cmh = mu.rect.h;
                                        boolean isRect = MyUtil.Collision(cmx, cmy, cmw, cmh, x - size / 2, y - size / 2, size, size);
                                        if (isRect) {
                                            // Any hit, whatever the event kind, records this
                                            // menu's tag and the button type.
                                            menuTouchtag = defMenuTag;
                                            menuPointType = mu.type;
                                            switch (type) {
                                                case P_DOWN:
                                                    pointButtonID = ptFrameID + i;
                                                    mu.button = MenuItem.B_DOWN;
                                                    Sound.PlaySound("按下");
                                                    menuPointIDZZ = -1;
                                                    // Finds the grid cell under the finger and which
                                                    // sub-button of it was hit. For example, origin 100,
                                                    // dmx -40 and sub-rect x 10 give 70; at x 255 with
                                                    // 80 px cells that is column 2 (185/80), tested at
                                                    // 230. The hit cell number is cols * row + column.
                                                    if (mu.menu != null) {
                                                        if (mu.menu.play != null) {
                                                            if (mu.menu.play.action != null) {
                                                                if (mu.menu.bakID != null) {
                                                                    if (mu.menu.bakID[mu.menu.menuPointID % mu.menu.bakID.length] < mu.menu.play.action.length) {
                                                                        int afid = mu.menu.play.action[mu.menu.bakID[mu.menu.menuPointID % mu.menu.bakID.length]].frameID[0];
                                                                        if (mu.menu.play.frame[afid].menuList != null) {
                                                                            for (int m = 0; m < mu.menu.play.frame[afid].menuList.size(); m++) {
                                                                                MenuItem mu_min = mu.menu.play.frame[afid].menuList.get(m);
                                                                                int cmx2 = mu_min.rect.x + mu.menu.menuDrawX + mu.menu.dmx;
                                                                                int cmy2 = mu_min.rect.y + mu.menu.menuDrawY + mu.menu.dmy;
                                                                                int cmw2 = mu_min.rect.w;
                                                                                int cmh2 = mu_min.rect.h;
                                                                                int th = mu.menu.menuIconCH;
                                                                                int tw = mu.menu.menuIconCW;
                                                                                int idxY = 0;
                                                                                int idxX = 0;
                                                                                if (th > 0) {
                                                                                    idxY = (y - cmy2) / th;
                                                                                }
                                                                                if (tw > 0) {
                                                                                    idxX = (x - cmx2) / tw;
                                                                                }
                                                                                if (MyUtil.Collision(tw * idxX + cmx2, th * idxY + cmy2, cmw2, cmh2, x - size / 2, y - size / 2, size, size)) {
                                                                                    mu_min.button = MenuItem.B_DOWN;
                                                                                    mu_min.buttonOder = m;
                                                                                    mu_min.buttonOderIdx = mu.menu.menuIconCol * idxY + idxX;
                                                                                    mu.menu.menuPointIDPD = mu.menu.menuIconCol * idxY + idxX;
                                                                                    menuPointIDZZ = m;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // Keeps where inside the info panel the finger
                                                    // landed so a later drag can follow it.
                                                    if (mu.inf != null) {
                                                        mu.inf.oldDrx = x - mu.inf.drx;
                                                        mu.inf.oldDry = y - mu.inf.dry;
                                                        mu.inf.touchState = Info.TOUCH_POT;
                                                    }
                                                    mu.oldOffx = mu.offx;
                                                    mu.oldOffy = mu.offy;

                                                    // The offset at press is the base a drag adds to.
                                                    if (mu.menu != null) {
                                                        mu.menu.dmx2 = mu.menu.dmx;
                                                        mu.menu.dmy2 = mu.menu.dmy;
                                                    }
                                                    break;
                                                case P_UP:
                                                    touchIndex = i;
                                                    /**
                                                     * 拖动结束的处理
                                                     */
                                                    if (isDrag && mu.type == MenuItem.TYPEITEM_6) {
                                                        int offx = Win.Abs(pSX - x);
                                                        int offy = Win.Abs(pSY - y);
                                                        if (pTime > 4) {
                                                            mu.menu.tmpDragSpeedX = 0;
                                                            mu.menu.tmpDragSpeedY = 0;
                                                        }
                                                        if (mu.menu.dmTypeMove == 1) {//单格移动
                                                            mu.menu.tmpDragSpeedX = 0;
                                                            mu.menu.tmpDragSpeedY = 0;
                                                            switch (mu.menu.dragWay) {
                                                                case DRAG_UP:
                                                                case DRAG_LEFT:
                                                                    if (offx > 50 || offy > 50) {
                                                                        if (mu.menu.menuPointID < mu.menu.menuIconRow * mu.menu.menuIconCol - 1) {
                                                                            setMenuItemID(mu, mu.menu.menuPointID + 1, true);
                                                                        } else {
                                                                            mu.menu.menuPointID = mu.menu.menuIconRow * mu.menu.menuIconCol - 1;
                                                                        }
                                                                    } else {
                                                                        setMenuItemID(mu, mu.menu.menuPointID, false);
                                                                    }
                                                                    break;
                                                                case DRAG_DOWN:
                                                                case DRAG_RIGHT:
                                                                    if (offx > 50 || offy > 50) {
                                                                        if (mu.menu.menuPointID > 0) {
                                                                            setMenuItemID(mu, mu.menu.menuPointID - 1, true);
                                                                        } else {
                                                                            mu.menu.menuPointID = 0;
                                                                        }
                                                                    } else {
                                                                        setMenuItemID(mu, mu.menu.menuPointID, false);
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    /**
                                                     * 按键释放
                                                     */
                                                    if (ptFrameID + i == pointButtonID) {
                                                        if (mu.button == MenuItem.B_DOWN) {
                                                            if (isRect) {
                                                                play.menu.pointID = i;
                                                                if (mu.menu != null) {//拖动的时候取消选中
                                                                    if (mu.menu.dmx != mu.menu.dmx2 || mu.menu.dmy != mu.menu.dmy2) {
                                                                        ReleasedAllMenuButton(frame);
                                                                    }
                                                                }
                                                                mu.isSRectSelect = !mu.isSRectSelect;//反转
                                                                Menu.ButtonFag = defMenuTag + play.menu.pointID;
                                                                SoftMessage.touchID(Menu.ButtonFag);
                                                                play.StartScript(touchFrameScriptID, true);
                                                                if (play.menu.pointID == 0) {
                                                                    Sound.PlaySound("返回");
                                                                } else {
                                                                    Sound.PlaySound("按钮");
                                                                }
                                                                Menu.currentCTMenuID = midx;
                                                                MenuAI();
                                                            }
                                                        }
                                                    }
                                                    break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                /**
                 * 最后处理拖动
                 */
                for (int i = 0; i < frame.menuList.size(); i++) {
                    MenuItem mu = frame.menuList.get(i);
                    if (mu.button == MenuItem.B_DOWN) {
                        switch (type) {
                            case P_DES:
                                if (mu.inf != null) {
                                    mu.inf.dry = -(mu.inf.oldDry - y);
                                    mu.inf.touchState = Info.TOUCH_DES;
                                }
                                if (mu.menu != null) {
                                    if (mu.menu.dmOff != 1) {
                                        if (mu.type == MenuItem.TYPEITEM_6) {
                                            switch (mu.menu.dmType) {
                                                case DMTYPE_UD:
                                                    // Offset = finger travel + offset at press; for
                                                    // example, press at y 300 with dmy2 -100, now at
                                                    // 260, gives dmy -140.
                                                    mu.menu.dmy = pY - pSY + mu.menu.dmy2;
                                                    break;
                                                case DMTYPE_LR:
                                                    mu.menu.dmx = pX - pSX + mu.menu.dmx2;
                                                    break;
                                            }
                                            Menu.isDrag = true;
                                            desnum++;
                                            switch (mu.menu.dmType) {
                                                case DMTYPE_UD:
                                                    advsizeY += Win.Abs(olddy - y);
                                                    mu.menu.dragWay = DRAG_UP;
                                                    if (pSY < y) {
                                                        mu.menu.dragWay = DRAG_DOWN;
                                                    }
                                                    break;
                                                case DMTYPE_LR:
                                                    advsizeX += Win.Abs(olddx - x);
                                                    mu.menu.dragWay = DRAG_LEFT;
                                                    if (pSX < x) {
                                                        mu.menu.dragWay = DRAG_RIGHT;
                                                    }
                                                    break;
                                            }
                                            // Inertia speed is the average distance per drag event
                                            // since the press.
                                            int spdX = advsizeX / desnum;
                                            int spdY = advsizeY / desnum;
                                            mu.menu.tmpDragSpeedX = spdX;
                                            mu.menu.tmpDragSpeedY = spdY;
                                            olddx = x;
                                            olddy = y;
                                        }
                                        // Scroll list: each half row moved up steps the index
                                        // forward, and each half row moved down steps it back;
                                        // with menuSpaceH 40 that is every 20 px.
                                        if (mu.type == MenuItem.TYPEITEM_10) {
                                            if (mu.menu != null) {
                                                int dsize = mu.menu.menuSpaceH / 2;
                                                if (y < mu.menu.dry - dsize) {
                                                    mu.menu.dry = y;
                                                    mu.menu.index++;
                                                    int id = mu.menu.index;
                                                    mu.menu.SetIndex(id);
                                                }
                                                if (y > mu.menu.dry + dsize) {
                                                    mu.menu.dry = y;
                                                    mu.menu.index--;
                                                    mu.menu.SetIndex(mu.menu.index);
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                        }
                    }
                }
                //释放所有按键
                if (type == P_UP) {
                    ReleasedAllMenuButton(frame);
                }
                return touchIndex;
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * 选择ID
     */
    public void setZZItem(MenuItem mu, int x, int y, int size) {
        // Like the press hit test, but it resolves only the row under the finger (the column is
        // ignored) and does not change button state.
        menuPointIDZZ = -1;
        if (mu.menu != null) {
            if (mu.menu.play != null) {
                if (mu.menu.play.action != null) {
                    if (mu.menu.bakID != null) {
                        if (mu.menu.bakID[mu.menu.menuPointID % mu.menu.bakID.length] < mu.menu.play.action.length) {
                            int afid = mu.menu.play.action[mu.menu.bakID[mu.menu.menuPointID % mu.menu.bakID.length]].frameID[0];
                            if (mu.menu.play.frame[afid].menuList != null) {
                                for (int m = 0; m < mu.menu.play.frame[afid].menuList.size(); m++) {
                                    MenuItem mu_min = mu.menu.play.frame[afid].menuList.get(m);
                                    int cmx2 = mu_min.rect.x + mu.menu.menuDrawX + mu.menu.dmx;
                                    int cmy2 = mu_min.rect.y + mu.menu.menuDrawY + mu.menu.dmy;
                                    int cmw2 = mu_min.rect.w;
                                    int cmh2 = mu_min.rect.h;
                                    int th = mu.menu.menuIconCH;
                                    int idx = 0;
                                    if (th > 0) {
                                        idx = (y - cmy2) / th;
                                    }
                                    mu.menu.getIconMenuHeight();
                                    mu.menu.getIconMenuWidth();
                                    if (MyUtil.Collision(cmx2, th * idx + cmy2, cmw2, cmh2, x - size / 2, y - size / 2, size, size)) {
                                        mu_min.buttonOder = m;
                                        mu_min.buttonOderIdx = idx;
                                        mu.menu.menuPointIDPD = idx;
                                        menuPointIDZZ = m;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * How much wider the grid is than its viewport plus padding, negative when it fits; for
     * example, 5 columns of 80 against 300 + 20 give 80. This needs menuIconRect to be set.
     */
    public int getIconMenuWidth() {
        return (menuIconCol * menuIconCW) - (menuIconRect.w + showBakOffx * 2);
    }

    /**
     * Vertical counterpart: total row height minus viewport height and padding.
     */
    public int getIconMenuHeight() {
        return (menuIconRow * menuIconCH) - (menuIconRect.h + showBakOffy * 2);
    }

    /**
     * Clears the pressed state of every button and of every sub-button in the first frame of each
     * bakID action, and resets info panels.
     */
    public void ReleasedAllMenuButton(Frame frame) {
        for (int i = 0; i < frame.menuList.size(); i++) {
            MenuItem mu = frame.menuList.get(i);
            mu.button = MenuItem.B_NOR;//释放了
            if (mu.inf != null) {
                mu.inf.touchState = Info.TOUCH_NOR;
            }
            if (mu.menu != null) {
                if (mu.menu.play != null) {
                    if (mu.menu.play.action != null) {
                        if (mu.menu.bakID != null) {
                            if (mu.menu.bakID[menuPointID % mu.menu.bakID.length] < mu.menu.play.action.length) {
                                for (int j = 0; j < mu.menu.bakID.length; j++) {
                                    int afid = mu.menu.play.action[mu.menu.bakID[j]].frameID[0];
                                    if (mu.menu.play.frame[afid].menuList != null) {
                                        for (int m = 0; m < mu.menu.play.frame[afid].menuList.size(); m++) {
                                            MenuItem mu_min = mu.menu.play.frame[afid].menuList.get(m);
                                            mu_min.button = MenuItem.B_NOR;
                                            mu_min.buttonOder = -1;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * menu list
     *
     * @param x
     * @param y
     * @param type
     * @return
     */
    public static int PointMenuList(int x, int y, int type) {
        // Offers a touch from the top of the stack down, with hidden menus skipped, until one menu
        // returns a button index; otherwise -1. Each menu receives its stack position as midx.
        int pid = -1;
        for (int i = menuCmdList.size() - 1; i >= 0; i--) {
            Menu m = menuCmdList.get(i);
            boolean istouch = false;
            if (i == menuCmdList.size() - 1) {
                istouch = true;
            } else {
                if (m.touchType == TOUCHTYPE_FINAL || m.touchType == TOUCHTYPE_TOP) {
                    istouch = true;
                }
            }
            if (m.show == false) {
                istouch = false;
            }
            if (istouch) {
                pid = m.PointerPressed(x, y, type, i);
                if (pid != -1) {
                    return pid;
                }
            }
            if (m.touchType == TOUCHTYPE_TOP) {
                break;
            }
        }
        return pid;
    }

    /**
     * *************KEY*******************
     */
    public final boolean KeyPressed(int key) {
        // Ignored while Win.keyLock is set. A text list with a script passes keys to RunScriptKey;
        // without one, arrows move focus and the right soft key reports close. A script menu
        // forwards keys to the focused sub-menu when IsCMenu holds and then returns false.
        boolean keepOpen = true;
        if (!Win.keyLock) {
            SetPoint();
            switch (type) {
                case TYPE_0:
                    if (!IsCMenu()) {
                        if (play != null) {
                            if (play.scriptList != null) {
                                return RunScriptKey(key);
                            }
                        }
                    } else {
                        if (play != null) {
                            if (play.scriptList != null) {
                                return RunScriptKey(key);
                            }
                        }
                    }
                    switch (key) {
                        case MCanvas.K_UP:
                        case MCanvas.K_LEFT:
                            ItemUP(menuItem.length - showMax);
                            break;
                        case MCanvas.K_DOWN:
                        case MCanvas.K_RIGHT:
                            ItemNext(menuItem.length - showMax);
                            break;
                        case MCanvas.K_RIGHTSOFT:
                            keepOpen = false;
                            break;
                    }
                    break;
                case TYPE_1: {
                    if (play != null) {
                        if (play.scriptList != null) {
                            if (IsCMenu()) {
                                MenuItem mu = play.frame[play.frameID].menuList.get(Menu.cmdMenuIndex);
                                if (mu.menu != null) {
                                    mu.menu.KeyPressed(key);
                                    return false;
                                }
                            }
                            return RunScriptKey(key);
                        }
                    }
                }
                break;
            }
        }
        return keepOpen;
    }

    /**
     * 最上层菜单的按键处理
     *
     * @param keyCode
     */
    public static void KeyPressedCmd(int keyCode) {
        // Only the topmost menu receives the key; its keep-open result is not used here.
        if (Menu.menuCmdList.size() > 0) {
            Menu m = Menu.menuCmdList.get(Menu.menuCmdList.size() - 1);
            m.KeyPressed(keyCode);
        }
    }
}

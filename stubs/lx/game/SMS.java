/*
 * Stand-in for the operator SMS billing SDK: it always answers unpaid.
 * 占位: 运营商短信计费 SDK 的替身, 总是回答"未支付".
 * 不连任何计费服务: SetSendInfo 只记下请求并提示支付未完成, 从不调用 Vip.RMB / YK1 / YK2, 从不设置月卡 Win.mc1/mc2/mc3.
 * YK1/YK2 是真正的月卡开通, 只有 Vip.RMB(支付成功后的发放)会调用, 而这个替身从不报告成功.
 */
package lx.game;

import lx.game.core.GraphicsJava;

public class SMS {
	/** 正在购买的商品(Arm "充值" 设置) */
	public static Vip vip;
	public static boolean isBUY;
	public static String tel;
	public static String channelID = "0";
	/** 四个计费点(MenuItem 39-42), 没有报价 */
	public static int r1, r2, r3, r4;

	public static void InitSMS() {
	}

	/** 发起支付: 回答未支付 */
	public static void SetSendInfo(String code) {
		SoftMessage.AddMessage("支付未完成");
	}

	/** 月卡1开通; 只有 Vip.RMB(真实支付成功后)会调用 */
	public static void YK1() {
		Win.mc1.SetValueTo(1);
	}

	/** 月卡2开通; 只有 Vip.RMB(真实支付成功后)会调用 */
	public static void YK2() {
		Win.mc2.SetValueTo(1);
	}

	/** 卡没买: 只提示, 不发放 */
	public static void ctrlMonthCard(int type, int state) {
		SoftMessage.AddMessage("尚未购买!");
	}

	public static int getYKDay() {
		return 0;
	}

	/** 没有报价可画 */
	public static void drawSMS(GraphicsJava g, int r, float x, float y) {
	}
}

package com.zenrira.quotation.repo.enumdef

/**
 * 行情字段
 */
enum class QuoteField(var value: Int) {
    /**
     * Each value equals its ordinal, running 0 to 70 with no gaps or duplicates. Add new fields
     * only at the end, starting at 71, so existing numbers keep their meaning.
     */
    TIMESTAMP(0), // 时间戳(毫秒)
    MARKET(1), // 逻辑市场（标识陆港）
    EXCHANGE(2), // 物理市场（SH,SZ...）
    BOARD_TYPE(3), // 板块类型: 主板,创业,科创
    ASSET_ID(4),//股票代码-基本不变
    NAME(5),// 股票名称-基本不变
    TYPE(6),//产品类型
    SUB_TYPE(7),//产品子类别
    IPO_STATUS(8),//ipo状态
    UI_TEMPLATE(9),
    INDUSTRY_ID(10),
    CONCEPT_ID(11),
    PRICE(12), // 最新价
    HIGH(13), // 最高价
    LOW(14), // 最低价
    OPEN(15), // 开盘价
    PRE_CLOSE(16), // 昨收价
    TURNOVER(17), // 成交额(元)
    VOLUME(18), // 成交量(股)
    PHASE(19), // 阶段 枚举
    IOPV11(20), //基金指标
    PRE_IOPV11(21), //基金指标
    TAG(22), // 标签（美股：盘前盘后；港股：涉及风险、紧密联系股票监管）
    SPREAD(23), //买卖价差
    AVG_PRICE(24),//均价
    BIDS(25),//买价
    ASKS(26),//卖价
    CHANGE(27),// 涨跌额
    CHANGE_PCT(28),//涨跌幅
    RAISE_RATE(29),//涨速
    TURN_RATE(30),//换手率
    VOLUME_RATIO(31),//量比/相对成交额
    TOTAL_MKT_VAL(32),//总市值
    TOTAL_CAPITAL(33),//总股本
    CIRCULATION_MKT_VAL(34),//流通市值
    CIRCULATION_CAPITAL(35),//流通股本
    DIVIDEND_RATE(36),//股息(率)/回报率
    LOT_AMOUNT(37),
    LOT_SIZE(38), //每手股数
    LIMIT_UP(39),//涨停价
    LIMIT_DOWN(40),//跌停价
    PREMIUM_RATE(41),//溢价
    DISCOUNT_RATE(42),//折让
    INNER(43),//内盘
    OUTER(44),//外盘
    CURRENCY(45), //币种
    SWING(46),//振幅
    AFTER_MKT_VOL(47),//盘后成交量
    AFTER_MKT_TURNOVER(48),//盘后成交额
    QTY_LIMIT_UP(49),//申报数量上限
    QTY_LIMIT_DOWN(50),//申报数量下限
    CURRENT_TRADE_DATE(51), //当前交易日
    EPS(52), //每股收益
    NVPS(53),//每股净资产
    PE_TTM(54),//市盈率(TTM)
    PE(55),//市盈率（静）
    PB(56),//市净率
    PS(57),//市销率
    PS_TTM(58), //市销率(TTM)
    NPP(59),//净利润
    NNPD(60),//净利润增长率
    TOTAL_SCALE(61),//基金规模亿元
    TRACKING_ERROR(62),//基金跟踪误差
    CUSTODIAN(63),//基金托管人
    ESTABLISH_DATE(64),//基金成立日
    LEVERAGE(65),//基金杠杆比例
    NET_VAL(66),//基金公告净值
    TOTAL_NET_VAL(67),//基金公告累计净值
    UP_NUM(68),//涨板块个数
    DOWN_NUM(69),//跌板块个数
    EVEN_NUM(70)//平板块个数
}

package com.zenrira.quotation.repo.bean

//委托盘口
data class OrderBoard(var  price:String ="",
                      var  volume:Long = 0,
                      var  brokerNum:Int = 0)

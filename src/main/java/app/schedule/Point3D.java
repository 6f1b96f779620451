/*
 * Mutable holder for three integer coordinates that set assigns together.
 */
package app.schedule;

class Point3D 
{
	public int x;
	public int y;
	public int z;

/*-------------------------------------------------------------------------*/
	public void set(int ax,int ay, int az) 
	{
		x = ax;
		y = ay;
		z = az;
	}
}
